/*
 * Tells the add screen how adding a repeater ended.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceContract;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

public class RepeaterCallback extends ExtDeviceAddCallback {
    public RepeaterCallback(AddWirelessDevicePresenter presenter, AddWirelessDeviceContract.View2 view) {
        super(presenter, view, false);
    }
}
