/*
 * Adds a wireless keypad (type 7), linked to the chosen subsystem.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Adds a keypad by sending the request that body builds from the add screen's presenter to
 * WirelessDeviceApi; Job runs it and reports the result through KeypadCallback.
 */
public class KeypadTask extends ExtDeviceAddTask {

    public KeypadTask(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        // AddJob.run passes callback.presenter here. Any other type throws ClassCastException,
        // which AddJob catches and hands to the callback's onError.
        AddWirelessDevicePresenter presenter = (AddWirelessDevicePresenter) param;
        WirelessDeviceApi.AddDeviceReq req = body(7, presenter);
        // Unlike the output module add, the keypad request also carries the presenter's subsystem
        // id.
        req.subsystem = presenter.getSubsysId();
        return WirelessDeviceApi.service().addWirelessDevice(deviceSerial, req);
    }

    public static class Job extends AddJob {
        public Job(KeypadTask task, KeypadCallback callback) {
            super(task, callback);
        }
    }
}
