/*
 * Outcome of deleting a zone from the zone screen: success closes the screen, failure shows a
 * toast; the waiting dialog goes either way.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.scp.activity.DefendSettingActivity;
import com.hikvision.hikconnect.alarmhost.scp.activity.DefendSettingActivityPresenter;

import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;

public class DeleteDefendCallback extends DefaultObserver<Unit> {
    public final DefendSettingActivityPresenter presenter;

    public DeleteDefendCallback(DefendSettingActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Unit unit) {
        presenter.view.dismissWaitingDialog();
        ((DefendSettingActivity) presenter.view).finish();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissWaitingDialog();
        presenter.view.showToast(StringRes.hc_public_operational_fail);
    }

    @Override
    public void onComplete() {
    }
}
