/*
 * Watches the name field of the keyfob/card enrolment screen: save and the delete icon are on
 * while the field holds any text (a blank name is refused on save).
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hikvision.hikconnect.alarmhost.axiom.view.AddCardKeyfobActivity;

public class NameTextWatcher implements TextWatcher {
    public final AddCardKeyfobActivity activity;

    public NameTextWatcher(AddCardKeyfobActivity activity) {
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
        activity.findViewById(IdRes.btn_save).setEnabled(s.length() > 0);
        activity.findViewById(IdRes.iv_delete).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
