/*
 * Adds a wireless siren (type 5), linked to the chosen subsystems.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Posts a siren add request built from the presenter's choices; Job pairs the task with its
 * SirenCallback for the base add job.
 */
public class SirenTask extends ExtDeviceAddTask {

    public SirenTask(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        AddWirelessDevicePresenter presenter = (AddWirelessDevicePresenter) param;
        WirelessDeviceApi.AddDeviceReq req = body(5, presenter);
        // A siren takes the full list of chosen subsystems, set on top of the shared body.
        req.subsystems = presenter.getSubsysIds();
        return WirelessDeviceApi.service().addWirelessDevice(deviceSerial, req);
    }

    public static class Job extends AddJob {
        public Job(SirenTask task, SirenCallback callback) {
            super(task, callback);
        }
    }
}
