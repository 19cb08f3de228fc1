/*
 * Adds a wireless output module (type 3).
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Adds an output module by sending the request that body builds from the add screen's presenter;
 * Job runs it and reports the result through OutputModuleCallback.
 */
public class OutputModuleTask extends ExtDeviceAddTask {

    public OutputModuleTask(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        // The request carries only type 3, the serial and the address, which is null when the
        // presenter's address is -1. No subsystem is set.
        return WirelessDeviceApi.service().addWirelessDevice(deviceSerial, body(3, (AddWirelessDevicePresenter) param));
    }

    public static class Job extends AddJob {
        public Job(OutputModuleTask task, OutputModuleCallback callback) {
            super(task, callback);
        }
    }
}
