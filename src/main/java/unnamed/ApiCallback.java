/*
 * A request callback bound to a screen: onSuccess gets the data, and an error is shown on the
 * screen as the message of its code (ErrorHandler's table), else as an operation failure.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.constant.ErrorHandler;
import com.hikvision.hikconnect.network.restful.exception.BaseException;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.From;

public abstract class ApiCallback extends AsyncListener<Object, Object> {
    public final BaseView view;

    public ApiCallback(BaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(Object data, From from);

    @Override
    public void onResult(Object result, From from) {
        onSuccess(result, from);
    }

    @Override
    public void onError(Object error) {
        onError((Throwable) error);
    }

    public void onError(Throwable error) {
        int code = error instanceof BaseException ? ((BaseException) error).getErrorCode() : 0;
        int message = StringRes.hc_public_operational_fail;
        for (ErrorHandler.ERROR_CODE errorCode : ErrorHandler.ERROR_CODE.values()) {
            if (errorCode.getErrorCode() == code) {
                message = errorCode.getResId();
                break;
            }
        }
        view.showToast(message);
    }
}
