/*
 * Watches the serial field of the add-wireless-device screen: shows the clear icon while there is
 * text and turns submit on only when a serial is typed and the chosen type has what it needs (a
 * receiver on hybrid hosts, else the subsystem or subsystems when the type links them).
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceActivity;
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.ExtDeviceType;

public class SerialNumberWatcher implements TextWatcher {
    public final AddWirelessDeviceActivity activity;

    public SerialNumberWatcher(AddWirelessDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean typed = s.toString().trim().length() > 0;
        activity.findViewById(IdRes.clear_iv).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        boolean ready;
        if (activity.isHybrid()) {
            ready = activity.getAddress() != -1;
        } else if (!activity.getSupportRelateSubsystem()) {
            ready = true;
        } else if (activity.getDeviceType() == ExtDeviceType.KeyPad.type || activity.getDeviceType() == ExtDeviceType.CardReader.type) {
            ready = activity.getSubsysId() != null;
        } else {
            ready = !activity.getSubsysIds().isEmpty();
        }
        activity.findViewById(IdRes.submit_btn).setEnabled(typed && ready);
    }
}
