/*
 * An axiom2 host's device info (ISAPI): its language, the languages it offers, and whether a
 * language change resets the host's settings.
 */
package com.hikvision.hikconnect.axiom2.http.bean;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo.LanguageType;

public class DeviceInfo {
    public LanguageType languageType;
    /** Left out of the request when null. */
    public Boolean isResetDeviceLanguage;
}
