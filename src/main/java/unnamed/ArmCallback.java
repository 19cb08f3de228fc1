/*
 * Receives the answer to an arm request: closes the waiting dialog and hands the host's subsystem
 * states to the presenter, or the error with the arm-failed message.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.ArmProcessPresenter;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.From;

public class ArmCallback extends AsyncListener<SubSystemResp, Exception> {
    public final ArmProcessPresenter presenter;
    public final BaseView view;
    public final int failResId;

    public ArmCallback(ArmProcessPresenter presenter, BaseView view) {
        this(presenter, view, StringRes.arm_fail);
    }

    protected ArmCallback(ArmProcessPresenter presenter, BaseView view, int failResId) {
        this.presenter = presenter;
        this.view = view;
        this.failResId = failResId;
    }

    @Override
    public void onResult(SubSystemResp result, From from) {
        view.dismissWaitingDialog();
        presenter.showSubsystems(result.SubSysList, true);
    }

    @Override
    public void onError(Exception error) {
        view.dismissWaitingDialog();
        presenter.showError(error, failResId);
    }
}
