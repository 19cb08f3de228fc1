/*
 * A SaaS attendance device with what the page derives from it (serial, online state).
 */
package com.hikvision.hikconnect.attendance.data;

import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo;

public class SaasDeviceInfoEx {
    private final SaasDeviceInfo saasDeviceInfo;

    public SaasDeviceInfoEx(SaasDeviceInfo saasDeviceInfo) {
        this.saasDeviceInfo = saasDeviceInfo;
    }

    public SaasDeviceInfo getSaasDeviceInfo() {
        return saasDeviceInfo;
    }

    public String getDeviceSerial() {
        return saasDeviceInfo.getDeviceSerial();
    }

    public boolean isOnline() {
        return saasDeviceInfo.getStatus() == 1;
    }
}
