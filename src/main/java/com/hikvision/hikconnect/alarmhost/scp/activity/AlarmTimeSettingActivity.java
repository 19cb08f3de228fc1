/*
 * Lets the user choose a delay or duration for the current alarm host, either from seven preset
 * rows or from a custom time picker, and saves the choice. onCreate reads the kind of value
 * (desType) and its starting value from the intent, then builds the list adapter, the picker and
 * the title. List clicks and confirmed picker picks both end in saveDelay, which routes the save
 * by desType to the presenter. The presenter answers with showDelay on success or onSetDelayError
 * on failure, and both move the adapter's selected row and custom value. presenter.lastValue holds
 * the value to roll back to.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.alarmhost.axiom.view.AlarmTimePickerBuilder;
import com.hikvision.hikconnect.alarmhost.scp.adapter.AlarmTimeSettingAdapter;
import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.SubSystemInfo;

import unnamed.AlarmHostCache;
import unnamed.AlarmTimeSettingView;
import unnamed.DelayTask;
import unnamed.IdRes;
import unnamed.PanelDurationCallback;
import unnamed.StringRes;
import unnamed.LayoutRes;
import unnamed.TimeChangeListener;
import unnamed.PickerDialog;
import unnamed.PickerConfig;
import unnamed.TimeSetListener;

public class AlarmTimeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, AlarmTimeSettingView, TimeSetListener, TimeChangeListener {

    @BindView(IdRes.list_view)
    public ListView mListView;

    @BindView(IdRes.title)
    public TitleBar mTitleBar;

    public String deviceSerial;
    /**
     * Preset values are list rows 0 to 6. Row 7, whose index equals the array length, is the
     * custom row, and findDelayIndex returns that index for any other positive value.
     */
    public final int[] delaySeconds = {5, 10, 30, 60, 90, 120, 240};

    /**
     * Values 1 and 2 use subSystemInfo, 4 and 5 use defendId, and 3 uses neither. The value stays
     * -1 when the intent has no type, and saveDelay then sends nothing.
     */
    public int desType = -1;
    public int originValue = 0;
    public int defendId = 0;
    public SubSystemInfo subSystemInfo;
    public PickerDialog<String> timePicker;
    public AlarmTimeSettingPresenter presenter;
    public AlarmTimeSettingAdapter adapter;

    /**
     * Runs after a successful save and re-selects the row that matches the saved value: 90 selects
     * row 4, and 45 selects custom row 7 with 45 kept as the custom value.
     */
    public void showDelay(int timeTempValue) {
        int delayIndex = this.presenter.findDelayIndex(this.delaySeconds, timeTempValue);
        AlarmTimeSettingAdapter alarmTimeSettingAdapter = this.adapter;
        alarmTimeSettingAdapter.selectedIndex = delayIndex;
        alarmTimeSettingAdapter.customValue = timeTempValue;
        alarmTimeSettingAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the list and the picker back on lastTempValue, which is presenter.lastValue. The picker
     * gets value/60 and value%60, so 90 becomes 1 and 30.
     */
    public void onSetDelayError(int errCode, int lastTempValue) {
        showToast(getResources().getString(StringRes.hc_public_operational_fail));
        int delayIndex = this.presenter.findDelayIndex(this.delaySeconds, lastTempValue);
        AlarmTimeSettingAdapter alarmTimeSettingAdapter = this.adapter;
        alarmTimeSettingAdapter.selectedIndex = delayIndex;
        alarmTimeSettingAdapter.customValue = lastTempValue;
        alarmTimeSettingAdapter.notifyDataSetChanged();
        this.timePicker.setTime(lastTempValue / 60, lastTempValue % 60);
    }

    /**
     * Builds everything from the intent extras before any click can arrive, because saveDelay and
     * the callbacks read desType, subSystemInfo, defendId and timePicker.
     */
    @Override
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_alarm_time_setting);
        ButterKnife.bind(this);
        this.desType = getIntent().getIntExtra("key_des_type", -1);
        this.originValue = getIntent().getIntExtra("key_origin_value", 0);
        // Only types 1 and 2 read subSystemInfo. Types 4 and 5 read the zone id, with -1 when it
        // is missing, and type 3 reads no extra.
        if (this.desType != 1) {
            if (this.desType == 2) {
                this.subSystemInfo = getIntent().getParcelableExtra("com.hikvision.hikconnect.EXTRA_SYSTEM_INFO");
            } else if (this.desType == 4 || this.desType == 5) {
                this.defendId = getIntent().getIntExtra("com.hikvision.hikconnect.EXTRA_DEFEND_ID", -1);
            }
        } else {
            this.subSystemInfo = getIntent().getParcelableExtra("com.hikvision.hikconnect.EXTRA_SYSTEM_INFO");
        }
        this.presenter = new AlarmTimeSettingPresenter(this);
        // The serial comes from the shared AlarmHostCache rather than the intent, so that cache
        // must already hold the current host.
        this.deviceSerial = AlarmHostCache.INSTANCE.currentDeviceSerial;
        // Only the subsystem delay types show the tip line; every other type passes an empty
        // string.
        String tips = (this.desType == 1 || this.desType == 2) ? getResources().getString(StringRes.alarm_host_time_setting_tips) : "";
        AlarmTimeSettingAdapter alarmTimeSettingAdapter = new AlarmTimeSettingAdapter(this.delaySeconds, tips, this.presenter.findDelayIndex(this.delaySeconds, this.originValue), this.originValue);
        this.adapter = alarmTimeSettingAdapter;
        this.mListView.setAdapter(alarmTimeSettingAdapter);
        this.mListView.setOnItemClickListener(this);
        AlarmTimePickerBuilder alarmTimePickerBuilder = new AlarmTimePickerBuilder();
        alarmTimePickerBuilder.setContext(this);
        // Sets the picker's upper bound. Types 1 and 2 take it from subSystemInfo, so that extra
        // must be present for them. Type 3 allows 5999, types 4 and 5 allow 599, and any other
        // type allows 60.
        int maxDelayTime = (this.desType == 1 || this.desType == 2) ? this.subSystemInfo.getMaxDelayTime() : this.desType == 3 ? 5999 : (this.desType == 4 || this.desType == 5) ? 599 : 60;
        alarmTimePickerBuilder.setMinuteRangeMax(maxDelayTime);
        alarmTimePickerBuilder.setCyclic(false);
        // Each listener is set only when the builder has options. timeSetListener receives
        // confirmed picks through onTimeSet, and changeListener receives every scroll through
        // onTimeChanged.
        PickerConfig selectOptions = alarmTimePickerBuilder.options;
        if (selectOptions != null) {
            selectOptions.timeSetListener = this;
        }
        alarmTimePickerBuilder.setSelectedMinuteSecond(1, 1);
        PickerConfig changeOptions = alarmTimePickerBuilder.options;
        if (changeOptions != null) {
            changeOptions.changeListener = this;
        }
        this.timePicker = alarmTimePickerBuilder.build();
        int titleType = this.desType;
        // For an unknown type titleRes stays 0, and the check below then leaves the title unset.
        int titleRes = 0;
        if (titleType == 1) {
            titleRes = StringRes.host_in_delay_time;
        } else if (titleType == 2) {
            titleRes = StringRes.host_out_delay_time;
        } else if (titleType == 3) {
            titleRes = StringRes.ax2_panel_alarm_duration;
        } else if (titleType == 4) {
            titleRes = StringRes.host_in_delay_time;
        } else if (titleType == 5) {
            titleRes = StringRes.host_out_delay_time;
        }
        if (titleRes > 0) {
            this.mTitleBar.setTitle(titleRes);
        }
        this.mTitleBar.addBackButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlarmTimeSettingAdapter alarmTimeSettingAdapter = this.adapter;
        int selectedIndex = alarmTimeSettingAdapter.selectedIndex;
        // Reads the value shown as selected before acting: a preset, or the custom value when
        // selectedIndex is past the presets. It is stored as presenter.lastValue so a failed save
        // can restore it, and the picker is preset to it.
        int shownValue = selectedIndex < alarmTimeSettingAdapter.values.length ? alarmTimeSettingAdapter.values[selectedIndex] : alarmTimeSettingAdapter.customValue;
        AlarmTimeSettingPresenter alarmTimeSettingPresenter = this.presenter;
        alarmTimeSettingPresenter.lastValue = shownValue;
        this.timePicker.setTime(alarmTimeSettingPresenter.lastValue / 60, alarmTimeSettingPresenter.lastValue % 60);
        // A preset row saves at once. Only the row just after the presets opens the picker.
        if (position < this.delaySeconds.length) {
            saveDelay(this.delaySeconds[position]);
        } else if (position == this.delaySeconds.length) {
            // the row after the presets opens the custom value picker
            this.timePicker.show();
        }
    }

    /**
     * Joins the two picker columns as first times 60 plus second, so 2 and 0 give 120. The seconds
     * column is ignored.
     */
    @Override
    public void onTimeSet(int hour, int minute, int second, View clickView) {
        saveDelay((hour * 60) + minute);
    }

    /**
     * Sends the value by desType. Types 1 and 2 change one half of a subsystem's in/out pair, and
     * types 4 and 5 set a zone's in or out delay. Type 3 runs a DelayTask on its executor, with a
     * PanelDurationCallback that reports to the presenter.
     */
    public final void saveDelay(int customValue) {
        int type = this.desType;
        if (type == 1) {
            this.presenter.saveSystemDelay(this.deviceSerial, this.subSystemInfo, customValue, 1);
            return;
        }
        if (type == 2) {
            this.presenter.saveSystemDelay(this.deviceSerial, this.subSystemInfo, customValue, 2);
            return;
        }
        if (type == 3) {
            AlarmTimeSettingPresenter alarmTimeSettingPresenter = this.presenter;
            // Type 3 does not go through the presenter's save methods, so it shows the waiting
            // dialog itself here.
            alarmTimeSettingPresenter.view.showWaitingDialog();
            DelayTask delayTask = new DelayTask(this.deviceSerial, customValue);
            PanelDurationCallback callback = new PanelDurationCallback(alarmTimeSettingPresenter, customValue);
            delayTask.mExecutor.execute(new DelayTask.Runner(delayTask, callback));
        } else if (type == 4) {
            this.presenter.saveDelayTime(this.deviceSerial, this.defendId, customValue, 4);
        } else if (type == 5) {
            this.presenter.saveDelayTime(this.deviceSerial, this.defendId, customValue, 5);
        }
    }

    /**
     * Updates only the shown custom value and does not save; saving waits for onTimeSet. When
     * both columns reach zero the picker is moved to 0 and 1, and the adapter still takes this
     * call's values.
     */
    @Override
    public void onTimeChanged(int hour, int minute, int seconds) {
        if (hour == 0 && minute == 0) {
            this.timePicker.setTime(0, 1);
        }
        AlarmTimeSettingAdapter alarmTimeSettingAdapter = this.adapter;
        alarmTimeSettingAdapter.customValue = (hour * 60) + minute;
        alarmTimeSettingAdapter.notifyDataSetChanged();
    }
}
