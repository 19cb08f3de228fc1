/*
 * Outcome of a bypass request from the zone screen: on success the zone and its switch take the
 * requested state, on failure they keep the old one and a toast says so; the spinner goes either way.
 */
package unnamed;

import android.view.View;

import com.hikvision.hikconnect.alarmhost.scp.activity.DefendSettingActivity;
import com.hikvision.hikconnect.alarmhost.scp.activity.DefendSettingActivityPresenter;

import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;

public class BypassStateCallback extends DefaultObserver<Unit> {
    public final DefendSettingActivityPresenter presenter;
    public final int bypassStatus;

    public BypassStateCallback(DefendSettingActivityPresenter presenter, int bypassStatus) {
        this.presenter = presenter;
        this.bypassStatus = bypassStatus;
    }

    @Override
    public void onNext(Unit unit) {
        DefendSettingActivity activity = (DefendSettingActivity) presenter.view;
        activity.defendArea.setBypassStatus(bypassStatus);
        activity.mDefendBypass.setBackgroundResource(bypassStatus == 0 ? DrawableResources.autologin_off : DrawableResources.autologin_on);
        done(activity);
    }

    @Override
    public void onError(Throwable e) {
        DefendSettingActivity activity = (DefendSettingActivity) presenter.view;
        activity.showToast(StringRes.hc_public_operational_fail);
        done(activity);
    }

    @Override
    public void onComplete() {
    }

    private static void done(DefendSettingActivity activity) {
        activity.mDefendBypassLoading.setVisibility(View.GONE);
        activity.mDefendBypass.setVisibility(View.VISIBLE);
    }
}
