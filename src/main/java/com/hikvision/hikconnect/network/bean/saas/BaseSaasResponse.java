/*
 * Body of a SaaS service response: errorCode "0" means success, data holds the payload.
 */
package com.hikvision.hikconnect.network.bean.saas;

public class BaseSaasResponse {
    public String errorCode;
    public Object data;
}
