/*
 * Receives the answer to a disarm request, as ArmCallback does, with the disarm-failed message.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.ArmProcessPresenter;

public class DisarmCallback extends ArmCallback {
    public DisarmCallback(ArmProcessPresenter presenter, BaseView view) {
        super(presenter, view, StringRes.disarm_fail);
    }
}
