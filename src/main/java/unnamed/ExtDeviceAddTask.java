/*
 * Base of the requests that add a wireless device to an axiom host. rawRemote(presenter) sends the
 * add built from the add screen's presenter; a Job runs it on the executor and hands success, or
 * the error (the host's refusal as AlarmHostException), to its callback on the main thread.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;
import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;
import com.hikvision.hikconnect.sdk.exception.AlarmHostException;
import com.ys.ezdatasource.BaseDataRequest;

public abstract class ExtDeviceAddTask extends BaseDataRequest<BaseResponseStatusResp, Exception> {
    public final String deviceSerial;

    protected ExtDeviceAddTask(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /** The add of one device of the type: its serial and, when one was chosen, its receiver. */
    protected static WirelessDeviceApi.AddDeviceReq body(int type, AddWirelessDevicePresenter presenter) {
        WirelessDeviceApi.AddDeviceReq req = new WirelessDeviceApi.AddDeviceReq();
        req.type = type;
        req.serialNo = presenter.getSerialNumber();
        req.address = presenter.getAddress() == -1 ? null : presenter.getAddress();
        return req;
    }

    public static class AddJob implements Runnable {
        public final ExtDeviceAddTask task;
        public final ExtDeviceAddCallback callback;

        public AddJob(ExtDeviceAddTask task, ExtDeviceAddCallback callback) {
            this.task = task;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                BaseResponseStatusResp resp = (BaseResponseStatusResp) task.rawRemote(callback.presenter);
                if (resp != null && resp.errorCode != 0) {
                    throw new AlarmHostException(resp.errorMsg, resp.errorCode);
                }
                task.runOnUiThread(callback::onSuccess);
            } catch (final Exception e) {
                task.runOnUiThread(() -> callback.onError(e));
            }
        }
    }
}
