/*
 * Checks the device time tab of the page that the pager shows.
 */
package unnamed;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.hikconnect.alarmhost.axiom.setting.time.DeviceTimeActivity;

/**
 * Keeps the tab radio buttons in step with swipes: each page change checks the button for the new
 * page.
 */
public class TimePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DeviceTimeActivity activity;

    public TimePageChangeListener(DeviceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 checks daylight; every other position, 0 included, checks time management.
        activity.<RadioButton>findViewById(position == 1 ? IdRes.daylight : IdRes.timeManagement).setChecked(true);
    }
}
