/*
 * Lets the user pick a duration in seconds and returns it to the caller. The choice is either a
 * preset value inside the minimum and maximum given by the starting Intent, or a custom value from
 * a time picker. onCreate builds the TimeSelectInfo list, which always ends with one custom entry,
 * and marks the incoming time on a preset or on the custom entry. List taps and the picker's
 * onTimeSet keep at most one item selected through resetSelection. Both the back key and confirm
 * run onInternalConfirm, which reads that item and either returns a result, asks for confirmation,
 * or closes with nothing changed.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.alarmhost.axiom.model.TimeSelectInfo;
import com.hikvision.hikconnect.alarmhost.utils.StringUtils;
import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.ConfirmClickListener;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.PickerConfig;
import unnamed.PickerDialog;
import unnamed.StringRes;
import unnamed.TimeSelectAdapter;
import unnamed.TimeSetListener;

public class TimeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, TimeSetListener {

    /**
     * These are candidate durations in seconds. Only those inside minTime to maxTime are listed,
     * in this order.
     */
    public static final int[] presetTimes = {5, 10, 30, 60, 90, 120, 240};

    public TitleBar titleBar;
    public ListView timeListView;
    public LinearLayout tipLayout;
    public TextView tipText;

    public List<TimeSelectInfo> timeItems;
    public int selectType;
    public int initialTime;
    public int minTime;
    public int maxTime;
    /**
     * This is the custom time the picker opens on. It stays -1 when the starting time matched a
     * preset or when no starting time was given.
     */
    public int selectedTime = -1;

    public TimeSelectAdapter adapter;
    public PickerDialog<String> timePicker;
    public AlertDialog rangeDialog;
    /**
     * Holds the time that is waiting for the user to accept the long-timeout warning.
     */
    public int pendingOverLimit;

    public TimeSelectActivity() {
        timeItems = new ArrayList<>();
    }

    public static void confirm(TimeSelectActivity activity) {
        activity.onInternalConfirm();
    }

    /**
     * Clears every selection. With false it also sets the custom entry's time to 0, so an earlier
     * custom choice is dropped when a preset is taken; true keeps that time.
     */
    public final void resetSelection(boolean isCustom) {
        Iterator<TimeSelectInfo> iterator = timeItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            TimeSelectInfo timeSelectInfo = iterator.next();
            timeSelectInfo.selected = false;
            if (!isCustom && timeSelectInfo.custom) {
                timeSelectInfo.time = 0;
            }
        }
    }

    /**
     * Only the first selected item counts. Choosing the starting time again calls setResult
     * nowhere, so the caller gets Android's default cancelled result.
     */
    public final void onInternalConfirm() {
        boolean selected = false;
        Iterator<TimeSelectInfo> iterator = timeItems.iterator();
        while (iterator.hasNext()) {
            TimeSelectInfo timeSelectInfo = iterator.next();
            if (timeSelectInfo.selected) {
                selected = true;
                if (timeSelectInfo.time == initialTime) {
                    finish();
                    return;
                } else if (timeSelectInfo.time <= 599 || selectType != 6) {
                    Intent intent = new Intent();
                    intent.putExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", timeSelectInfo.time);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    // Long timeouts need an extra confirmation
                    pendingOverLimit = timeSelectInfo.time;
                    // The dialog is built on first use and then reused. Cancel has no listener, so
                    // it only closes the dialog and the activity stays open.
                    if (rangeDialog == null) {
                        rangeDialog = new AlertDialog.Builder(this).setMessage(StringRes.time_out_limit_tip).setPositiveButton(StringRes.hc_public_ok, new ConfirmClickListener(this)).setNegativeButton(StringRes.hc_public_cancel, null).create();
                    }
                    rangeDialog.show();
                    return;
                }
            }
        }
        // This is reached only when no item was selected, since every branch for a selected item
        // returns.
        if (!selected) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onInternalConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_time_select);

        selectType = getIntent().getIntExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME_TYPE", 1);
        initialTime = getIntent().getIntExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", -1);
        minTime = getIntent().getIntExtra("com.hikvision.hikconnectEXTRA_RANGE_MIN", 0);
        // Without range extras, every preset is shown and the picker uses hour mode, because the
        // default maximum is above 3599.
        maxTime = getIntent().getIntExtra("com.hikvision.hikconnectEXTRA_RANGE_MAX", Integer.MAX_VALUE);

        boolean matched = false;
        for (int presetTime : presetTimes) {
            // Example: with a range of 10 to 120 and a starting time of 240, the list shows 10,
            // 30, 60, 90 and 120. 240 is filtered out, matched stays false, and the custom entry
            // below takes 240.
            if (minTime <= presetTime && presetTime <= maxTime) {
                TimeSelectInfo timeSelectInfo = new TimeSelectInfo();
                timeSelectInfo.time = presetTime;
                timeItems.add(timeSelectInfo);
                if (initialTime != -1 && timeSelectInfo.time == initialTime) {
                    timeSelectInfo.selected = true;
                    matched = true;
                }
            }
        }
        // The last entry holds a custom time picked by the user
        TimeSelectInfo customInfo = new TimeSelectInfo();
        customInfo.custom = true;
        // A starting time that does not match a listed preset becomes the custom entry's value and
        // the picker's start point.
        if (initialTime != -1 && !matched) {
            customInfo.selected = true;
            customInfo.time = initialTime;
            selectedTime = initialTime;
        }
        timeItems.add(customInfo);
        titleBar = findViewById(IdRes.title_bar);
        titleBar.setButton(titleBar.leftButton, 0, new BackClickListener(this));
        timeListView = findViewById(IdRes.lv_time);
        tipLayout = findViewById(IdRes.ly_tip);
        tipText = findViewById(IdRes.tv_tip);

        // Types 3 and 6 hide the tip; any type outside 1 to 6 leaves the title bar untouched.
        switch (selectType) {
            case 1:
                titleBar.setTitle(getString(StringRes.entry_delay_format, 1));
                tipText.setText(StringRes.entry_delay_tip);
                break;
            case 2:
                titleBar.setTitle(getString(StringRes.entry_delay_format, 2));
                tipText.setText(StringRes.entry_delay_tip);
                break;
            case 3:
                titleBar.setTitle(StringRes.ax2_panel_alarm_duration);
                tipLayout.setVisibility(View.GONE);
                break;
            case 4:
                titleBar.setTitle(StringRes.exit_delay);
                tipText.setText(StringRes.entry_delay_tip);
                break;
            case 5:
                titleBar.setTitle(StringRes.perimeter_alarm_delay_time);
                tipText.setText(StringRes.perimeter_defend_tip);
                break;
            case 6:
                titleBar.setTitle(StringRes.timeout_defend_area);
                tipLayout.setVisibility(View.GONE);
                break;
        }
        // Below one hour the picker offers minutes and seconds, otherwise hours, minutes and
        // seconds, and onTimeSet must use the same 3600 threshold to read it. For example, 150
        // opens at 2 min 30 s, and 3725 in hour mode opens at 1 h 2 min 5 s.
        if (maxTime < 3600) {
            AlarmTimePickerBuilder builder = new AlarmTimePickerBuilder();
            builder.setContext(this);
            builder.setMinuteRangeMax(maxTime);
            builder.setCyclic(false);
            PickerConfig config = builder.options;
            if (config != null) {
                config.timeSetListener = this;
            }
            if (selectedTime != -1) {
                builder.setSelectedMinuteSecond(selectedTime / 60, selectedTime % 60);
            } else {
                builder.setSelectedMinuteSecond(1, 1);
            }
            timePicker = builder.build();
        } else {
            AlarmTimePickerBuilder builder = new AlarmTimePickerBuilder();
            builder.setContext(this);
            builder.setHourRangeMax(maxTime);
            builder.setCyclic(false);
            PickerConfig config = builder.options;
            if (config != null) {
                config.timeSetListener = this;
            }
            if (selectedTime != -1) {
                builder.setSelectedHourMinuteSecond(selectedTime / 3600, (selectedTime % 3600) / 60, selectedTime % 60);
            } else {
                builder.setSelectedHourMinuteSecond(0, 1, 1);
            }
            timePicker = builder.build();
        }
        adapter = new TimeSelectAdapter(this, timeItems);
        timeListView.setAdapter(adapter);
        timeListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TimeSelectInfo timeSelectInfo = timeItems.get(position);
        // Tapping the already selected preset changes nothing. The custom entry always opens the
        // picker and becomes selected only once a valid time is set.
        if (timeSelectInfo.selected && !timeSelectInfo.custom) {
            return;
        }
        if (timeSelectInfo.custom) {
            timePicker.show();
            return;
        }
        resetSelection(false);
        timeSelectInfo.selected = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeSet(int first, int second, int third, View view) {
        int total;
        // In hour mode the total is hours times 3600 plus minutes times 60 plus seconds. In
        // minute mode the total is minutes times 60 plus seconds, so 2 and 30 give 150.
        if (maxTime >= 3600) {
            total = first * 3600 + second * 60 + third;
        } else {
            total = first * 60 + second;
        }
        // A pick outside the range only shows a toast naming the limit and leaves the current
        // selection as it was.
        if (total > maxTime) {
            showToast(getString(StringRes.max_time_range_format, StringUtils.formatTime(maxTime)));
        } else if (total < minTime) {
            showToast(getString(StringRes.min_time_range_format, StringUtils.formatTime(minTime)));
        } else {
            // Presets are cleared, and the custom entry gets the new total and is selected.
            resetSelection(false);
            for (TimeSelectInfo next : timeItems) {
                if (next.custom) {
                    next.time = total;
                    next.selected = true;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
