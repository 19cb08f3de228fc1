/*
 * Checks the system options tab of the page that the pager shows.
 */
package unnamed;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.hikconnect.alarmhost.axiom.setting.systemoption.SystemOptionActivity;

/**
 * Only onPageSelected is overridden; the other page events keep the empty behaviour of
 * SimpleOnPageChangeListener.
 */
public class OptionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SystemOptionActivity activity;

    public OptionPageChangeListener(SystemOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only page 1 checks faultDetect. Every other position checks optionManagement, for
        // example 0, or 2 if the pager has a third page.
        activity.<RadioButton>findViewById(position == 1 ? IdRes.faultDetect : IdRes.optionManagement).setChecked(true);
    }
}
