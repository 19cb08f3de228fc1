/*
 * Tells the add screen how adding a zone detector (V2 add) ended.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceContract;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

public class AddWirelessDeviceV2Callback extends ExtDeviceAddCallback {
    public AddWirelessDeviceV2Callback(AddWirelessDevicePresenter presenter, AddWirelessDeviceContract.View2 view) {
        super(presenter, view, true);
    }
}
