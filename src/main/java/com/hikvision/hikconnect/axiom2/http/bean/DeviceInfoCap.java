/*
 * What an axiom2 host's device info accepts; isResetDeviceLanguage is set when the host knows
 * that option.
 */
package com.hikvision.hikconnect.axiom2.http.bean;

public class DeviceInfoCap {
    public Boolean isResetDeviceLanguage;
}
