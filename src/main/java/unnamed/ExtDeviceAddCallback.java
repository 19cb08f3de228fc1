/*
 * Base of what a wireless device add reports to the add screen: success closes the waiting dialog
 * and tells the screen (local: the device is a zone detector); an error shows the host's error
 * text from ErrorHandler.ERROR_CODE, or the generic add failure.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.constant.ErrorHandler;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceContract;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;
import com.hikvision.hikconnect.network.restful.exception.BaseException;

public class ExtDeviceAddCallback {
    public final AddWirelessDevicePresenter presenter;
    public final AddWirelessDeviceContract.View2 view;
    public final boolean local;

    public ExtDeviceAddCallback(AddWirelessDevicePresenter presenter, AddWirelessDeviceContract.View2 view, boolean local) {
        this.presenter = presenter;
        this.view = view;
        this.local = local;
    }

    public void onSuccess() {
        view.dismissWaitingDialog();
        view.notifyAddSuccess(local);
    }

    public void onError(Exception e) {
        view.dismissWaitingDialog();
        int errorCode = e instanceof BaseException ? ((BaseException) e).getErrorCode() : -1;
        for (ErrorHandler.ERROR_CODE code : ErrorHandler.ERROR_CODE.values()) {
            if (code.getErrorCode() == errorCode) {
                view.showToast(code.getResId());
                return;
            }
        }
        view.showToast(StringRes.auto_wifi_add_device_failed2);
    }
}
