/*
 * Tells the add screen how adding a keypad ended.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceContract;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

public class AddType7DeviceCallback extends ExtDeviceAddCallback {
    public AddType7DeviceCallback(AddWirelessDevicePresenter presenter, AddWirelessDeviceContract.View2 view) {
        super(presenter, view, false);
    }
}
