/*
 * Adds a wireless repeater (type 4).
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Posts a repeater add request built from the presenter's choices; Job ties the task to its
 * callback for the base add job.
 */
public class RepeaterTask extends ExtDeviceAddTask {

    public RepeaterTask(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        // The param must be the presenter, else the cast throws.
        return WirelessDeviceApi.service().addWirelessDevice(deviceSerial, body(4, (AddWirelessDevicePresenter) param));
    }

    public static class Job extends AddJob {
        public Job(RepeaterTask task, RepeaterCallback callback) {
            super(task, callback);
        }
    }
}
