/*
 * Adds a wireless card reader (type 8), linked to the chosen subsystem.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

/**
 * Builds the request with body(8, …) from the AddWirelessDevicePresenter passed as parameter, then
 * sets its subsystem from the presenter's getSubsysId before posting it to addWirelessDevice under
 * the host serial. Job pairs this task with CardReaderCallback, which passes false where the zone
 * detector callbacks pass true.
 */
public class CardReaderTask extends ExtDeviceAddTask {

    public CardReaderTask(String deviceSerial) {
        super(deviceSerial);
    }

    @Override
    public Object rawRemote(Object param) throws Exception {
        AddWirelessDevicePresenter presenter = (AddWirelessDevicePresenter) param;
        WirelessDeviceApi.AddDeviceReq req = body(8, presenter);
        req.subsystem = presenter.getSubsysId();
        return WirelessDeviceApi.service().addWirelessDevice(deviceSerial, req);
    }

    public static class Job extends AddJob {
        public Job(CardReaderTask task, CardReaderCallback callback) {
            super(task, callback);
        }
    }
}
