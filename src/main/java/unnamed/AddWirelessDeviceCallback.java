/*
 * Tells the add screen how adding a zone detector (V1 add) ended.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceContract;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

public class AddWirelessDeviceCallback extends ExtDeviceAddCallback {
    public AddWirelessDeviceCallback(AddWirelessDevicePresenter presenter, AddWirelessDeviceContract.View2 view) {
        super(presenter, view, true);
    }
}
