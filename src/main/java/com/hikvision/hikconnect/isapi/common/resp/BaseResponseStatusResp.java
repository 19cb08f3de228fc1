/*
 * The status part that a host's answers carry: errorCode 0 means the host did what was asked, any
 * other value is the host's error code (see ErrorHandler.ERROR_CODE).
 */
package com.hikvision.hikconnect.isapi.common.resp;

public class BaseResponseStatusResp {
    public int statusCode;
    public String statusString;
    public int errorCode;
    public String errorMsg;
}
