/*
 * The device manager's entry for one device: the device and, through it, its status info.
 */
package com.hikvision.hikconnect.sdk.pre.model.device;

import com.hikvision.hikconnect.sdk.device.DeviceInfoEx;
import com.ys.devicemgr.model.filter.DeviceStatusInfo;

public class DeviceInfoExt {
    private final DeviceInfoEx deviceInfoEx;

    public DeviceInfoExt(DeviceInfoEx deviceInfoEx) {
        this.deviceInfoEx = deviceInfoEx;
    }

    public DeviceInfoEx getDeviceInfoEx() {
        return deviceInfoEx;
    }

    /** The device's own info (domain, login credentials). */
    public DeviceInfoEx getDeviceInfo() {
        return deviceInfoEx;
    }

    public DeviceStatusInfo getStatusInfo() {
        return deviceInfoEx.getStatusInfo();
    }
}
