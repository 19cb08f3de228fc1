/*
 * An axiom host's device info (ISAPI): its language and the languages it offers.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

public class DeviceInfo {
    public LanguageType languageType;

    public static class LanguageType {
        /** The current language. */
        public String value;
        /** The languages offered, comma-separated. */
        public String opt;
    }
}
