/*
 * A device as the app holds it: its serial and its status info (from which the upgrade status
 * is read).
 */
package com.hikvision.hikconnect.sdk.device;

import com.ys.devicemgr.model.filter.DeviceStatusInfo;

public class DeviceInfoEx {
    public String deviceSerial;
    private DeviceStatusInfo statusInfo;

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
