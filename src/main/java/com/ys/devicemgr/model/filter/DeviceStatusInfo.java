/*
 * A device's status as the cloud reports it: upgrade status and optional feature switches.
 * save() keeps it in the local status cache.
 */
package com.ys.devicemgr.model.filter;

import com.ys.devicemgr.data.datasource.StatusInfoRepository;

public class DeviceStatusInfo {
    public String deviceSerial;
    public int upgradeStatus = -1;
    /** How far the upgrade has got, in percent. */
    public int upgradeProgress;
    public Optionals optionals;

    public static class Optionals {
        public boolean enVersion;
    }

    public void save() {
        StatusInfoRepository.saveLocal(this);
    }
}
