/*
 * Outcome of saving the panel alarm duration from the delay/duration screen: success selects the
 * saved value, failure rolls the screen back to the presenter's lastValue.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.scp.activity.AlarmTimeSettingActivity;
import com.hikvision.hikconnect.alarmhost.scp.activity.AlarmTimeSettingPresenter;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.From;

public class PanelDurationCallback extends AsyncListener<Object, Exception> {
    public final AlarmTimeSettingPresenter presenter;
    public final int alarmDuration;

    public PanelDurationCallback(AlarmTimeSettingPresenter presenter, int alarmDuration) {
        this.presenter = presenter;
        this.alarmDuration = alarmDuration;
    }

    @Override
    public void onResult(Object result, From from) {
        presenter.view.dismissWaitingDialog();
        ((AlarmTimeSettingActivity) presenter.view).showDelay(alarmDuration);
    }

    @Override
    public void onError(Exception error) {
        presenter.view.dismissWaitingDialog();
        int errorCode = error instanceof YSNetSDKException ? ((YSNetSDKException) error).getErrorCode() : 0;
        ((AlarmTimeSettingActivity) presenter.view).onSetDelayError(errorCode, presenter.lastValue);
    }
}
