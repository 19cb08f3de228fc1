/*
 * Tells the add screen how adding an output module ended.
 */
package unnamed;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceContract;
import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDevicePresenter;

public class OutputModuleCallback extends ExtDeviceAddCallback {
    public OutputModuleCallback(AddWirelessDevicePresenter presenter, AddWirelessDeviceContract.View2 view) {
        super(presenter, view, false);
    }
}
