/*
 * A device as the app holds it: its serial and its status info (from which the upgrade status
 * is read).
 */
package com.hikvision.hikconnect.sdk.device;

import com.hikvision.hikconnect.sdk.pre.model.device.DeviceHiddnsConfig;
import com.ys.devicemgr.model.filter.DeviceStatusInfo;

public class DeviceInfoEx {
    public String deviceSerial;
    private DeviceStatusInfo statusInfo;
    /** The device's domain name, and the user name and password the app logs in to it with. */
    private String deviceDomain;
    private String userName;
    private String password;
    /** The device's domain and port configuration as the cloud lists it. */
    private DeviceHiddnsConfig hiddnsConfig;

    public String getDeviceDomain() {
        return deviceDomain;
    }

    public void setDeviceDomain(String deviceDomain) {
        this.deviceDomain = deviceDomain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public DeviceHiddnsConfig getHiddnsConfig() {
        return hiddnsConfig;
    }

    public DeviceStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(DeviceStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    /** The status info's upgrade status, -1 when no status is known. */
    public int getUpgradeStatus() {
        return statusInfo == null ? -1 : statusInfo.upgradeStatus;
    }
}
