/*
 * Adds a zone detector (type 1) to a host without the V2 add.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Sends the add to WirelessDeviceApi's addZone, not addWirelessDevice, with the body built by
 * body(1, …) from the request parameter, which must be an AddWirelessDevicePresenter; Job pairs
 * this task with AddWirelessDeviceCallback through AddJob.
 */
public class AddWirelessDeviceTask extends ExtDeviceAddTask {

    public AddWirelessDeviceTask(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        return WirelessDeviceApi.service().addZone(deviceSerial, body(1, (AddWirelessDevicePresenter) param));
    }

    public static class Job extends AddJob {
        public Job(AddWirelessDeviceTask task, AddWirelessDeviceCallback callback) {
            super(task, callback);
        }
    }
}
