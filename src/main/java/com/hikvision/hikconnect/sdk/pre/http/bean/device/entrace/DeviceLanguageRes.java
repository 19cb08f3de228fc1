/*
 * A host's firmware language at the cloud: the language, and whether the firmware can be
 * upgraded to another language (hybrid hosts).
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.device.entrace;

public class DeviceLanguageRes {
    public String language;
    public Boolean upgradeFirmWareEnabled;
}
