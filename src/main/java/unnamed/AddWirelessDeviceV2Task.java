/*
 * Adds a zone detector (type 1) through the V2 add.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Builds the same body(1, …) from the AddWirelessDevicePresenter passed as parameter as the non-V2
 * task does, but posts it to addWirelessDevice instead of addZone; Job pairs this task with
 * AddWirelessDeviceV2Callback through AddJob.
 */
public class AddWirelessDeviceV2Task extends ExtDeviceAddTask {

    public AddWirelessDeviceV2Task(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        return WirelessDeviceApi.service().addWirelessDevice(deviceSerial, body(1, (AddWirelessDevicePresenter) param));
    }

    public static class Job extends AddJob {
        public Job(AddWirelessDeviceV2Task task, AddWirelessDeviceV2Callback callback) {
            super(task, callback);
        }
    }
}
