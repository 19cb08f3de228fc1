/*
 * Names the device whose SaaS account or door status is asked for.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.hikconvergence.saas;

public class SaasBAccountInfoRequest {
    public final String deviceSerial;

    public SaasBAccountInfoRequest(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
