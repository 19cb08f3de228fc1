/*
 * One subsystem's time settings on the current host: loads its time configuration and capability
 * into SubsysSettingPresenter and shows each setting. A change stores the new value in the
 * presenter's field, sets pendingType and calls saveConfig with a copy of the configuration that
 * holds the change; the presenter redraws the row once the host accepts it. Duration rows open
 * TimeSelectActivity with the capability's range, time-of-day rows a time picker.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hikvision.hikconnect.alarmhost.axiom.model.TimeInfo;
import com.hikvision.hikconnect.alarmhost.utils.StringUtils;
import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.ConfigSubSysTimeInfo;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysTimeCapResp;
import com.ys.ezdatasource.BaseDataRequest;
import com.ys.ezdatasource.From;

import java.util.function.Consumer;

import unnamed.ApiCallback;
import unnamed.ApiProvider;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.SubsysTimeApi;

/**
 * Shows and edits one subsystem's time settings through a SubsysSettingPresenter: the presenter
 * holds the loaded configuration and capability, and this class reads them and hands changes back.
 */
public class SubsysSettingActivity extends BaseActivity implements SubsystemSettingContract.View {

    /**
     * Created in onCreate before load, which reads its deviceSerial and fills its capability and
     * timeConfig; every row handler reads those fields, so they must be set before listen runs.
     */
    public SubsysSettingPresenter presenter;
    public TextView mTvSounderTime;
    public ImageView mIvAuroArm;
    public View mLyArmTime;
    public TextView mTvArmTime;
    public ImageView mIvAutoDisarm;
    public View mLyAutoDisarm;
    public TextView mTvDisarmTime;
    public ImageView mIvWeekend;
    public ImageView mIvLateWarn;
    public View mLyLateTime;
    public TextView mTvLateTime;
    public TextView mTvEntryDelay1;
    public TextView mTvEntryDelay2;
    public TextView mTvExitDelay;
    public TextView mTvPerimeterDelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_subsys_setting);
        // Without the extra, subsystem 1 is used.
        int subsysId = getIntent().getIntExtra("com.hikvision.hikconnectEXTRA_SUBSYS_ID", 1);
        presenter = new SubsysSettingPresenter(this, subsysId, this);
        TitleBar titleBar = findViewById(IdRes.title_bar);
        titleBar.setTitle(StringRes.subsys_time_title);
        titleBar.addBackButton();
        mTvSounderTime = findViewById(IdRes.tv_sounder_time);
        mIvAuroArm = findViewById(IdRes.iv_auto_arm);
        mLyArmTime = findViewById(IdRes.ly_arm_time);
        mTvArmTime = findViewById(IdRes.tv_arm_time);
        mIvAutoDisarm = findViewById(IdRes.iv_auto_disarm);
        mLyAutoDisarm = findViewById(IdRes.ly_auto_disarm);
        mTvDisarmTime = findViewById(IdRes.tv_disarm_time);
        mIvWeekend = findViewById(IdRes.iv_weekend);
        mIvLateWarn = findViewById(IdRes.iv_late_warn);
        mLyLateTime = findViewById(IdRes.ly_late_time);
        mTvLateTime = findViewById(IdRes.tv_late_time);
        mTvEntryDelay1 = findViewById(IdRes.tv_entry_delay1);
        mTvEntryDelay2 = findViewById(IdRes.tv_entry_delay2);
        mTvExitDelay = findViewById(IdRes.tv_exit_delay);
        mTvPerimeterDelay = findViewById(IdRes.tv_perimeter_delay);

        // Runs after all views are found, because a successful load fills them at once.
        load(subsysId);
    }

    /** The rows answer taps once the configuration is loaded. */
    private void listen() {
        // The first number is the request code, which is also the pendingType saved on return; the
        // second is the type passed to TimeSelectActivity. For the sounder row that is request 1
        // and type 3.
        findViewById(IdRes.ly_sounder_time).setOnClickListener(v -> openTimeSelect(1, 3, time().sounderTime, presenter.capability.sounderTime));
        findViewById(IdRes.ly_entry_delay1).setOnClickListener(v -> openTimeSelect(10, 1, time().enteyDelay1, presenter.capability.enteyDelay1));
        findViewById(IdRes.ly_entry_delay2).setOnClickListener(v -> openTimeSelect(11, 2, time().enteyDelay2, presenter.capability.enteyDelay2));
        findViewById(IdRes.ly_exit_delay).setOnClickListener(v -> openTimeSelect(12, 4, time().exitDelay, presenter.capability.exitDelay));
        findViewById(IdRes.ly_perimeter_delay).setOnClickListener(v -> openTimeSelect(13, 5, time().permeterDelayTime, presenter.capability.permeterDelayTime));
        mIvAuroArm.setOnClickListener(v -> {
            // The new state is the opposite of the loaded configuration's value, so a stored true
            // gives false; it is also stored in the presenter field before the save.
            presenter.autoArmingEnabled = !time().autoArmingEnable;
            // Switches save as pendingType 3, 5, 7 and 8, their time rows as 4, 6 and 9, and
            // duration rows as 1 and 10 to 13.
            save(3, t -> t.autoArmingEnable = presenter.autoArmingEnabled);
        });
        mIvAutoDisarm.setOnClickListener(v -> {
            presenter.autoDisarmingEnabled = !time().autoDisarmingEnable;
            save(5, t -> t.autoDisarmingEnable = presenter.autoDisarmingEnabled);
        });
        mIvWeekend.setOnClickListener(v -> {
            presenter.weekendsExceptEnabled = !time().weekendsExceptEnable;
            save(7, t -> t.weekendsExceptEnable = presenter.weekendsExceptEnabled);
        });
        mIvLateWarn.setOnClickListener(v -> {
            presenter.lateWarningEnabled = !time().lateWarningEnable;
            save(8, t -> t.lateWarningEnable = presenter.lateWarningEnabled);
        });
        // The picked time arrives as an HH:mm string and goes both into the presenter field and
        // into the copy that is sent.
        mLyArmTime.setOnClickListener(v -> pickTime(time().autoArming, value -> {
            presenter.autoArmTimeValue = value;
            save(4, t -> t.autoArming = value);
        }));
        mLyAutoDisarm.setOnClickListener(v -> pickTime(time().autoDisarming, value -> {
            presenter.autoDisarmTimeValue = value;
            save(6, t -> t.autoDisarming = value);
        }));
        mLyLateTime.setOnClickListener(v -> pickTime(time().lateWarning, value -> {
            presenter.lateWarningTime = value;
            save(9, t -> t.lateWarning = value);
        }));
    }

    /** Reads the capability and the configuration from the host, then shows them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void load(final int subsysId) {
        // The waiting dialog stays up until success or error dismisses it.
        showWaitingDialog();
        final String serial = presenter.deviceSerial;
        new BaseDataRequest() {
            @Override
            public Object rawRemote(Object param) throws Throwable {
                // Both requests run in this one background call, the capability first; if either
                // throws, onError runs instead and the presenter keeps whatever capability was
                // already assigned.
                SubsysTimeApi.Service api = new SubsysTimeApi(ApiProvider.get()).service;
                presenter.capability = api.getTimeCap(serial, subsysId);
                return api.getTimeConfig(serial, subsysId);
            }
        }.asyncRemote(new ApiCallback(this) {
            @Override
            public void onSuccess(Object data, From from) {
                dismissWaitingDialog();
                // The result is the configuration returned by rawRemote; listen is called only
                // here, so when the load fails no row answers taps.
                presenter.timeConfig = (ConfigSubSysTimeInfo) data;
                showConfig(presenter.timeConfig.SubSysTime);
                listen();
            }

            @Override
            public void onError(Throwable error) {
                dismissWaitingDialog();
                // Error display is left to ApiCallback once the dialog is gone.
                super.onError(error);
            }
        });
    }

    /**
     * Shows every setting of the loaded configuration; durations are seconds formatted by the
     * setters, and times of day are the strings as stored.
     */
    private void showConfig(ConfigSubSysTimeInfo.SubSysTime time) {
        setSounderTime(time.sounderTime);
        showSwitch(mIvAuroArm, mLyArmTime, time.autoArmingEnable);
        mTvArmTime.setText(time.autoArming);
        showSwitch(mIvAutoDisarm, mLyAutoDisarm, time.autoDisarmingEnable);
        mTvDisarmTime.setText(time.autoDisarming);
        // The weekend exception has no time row, so only its icon changes.
        showSwitch(mIvWeekend, null, time.weekendsExceptEnable);
        showSwitch(mIvLateWarn, mLyLateTime, time.lateWarningEnable);
        mTvLateTime.setText(time.lateWarning);
        setEntryDelay1(time.enteyDelay1);
        setEntryDelay2(time.enteyDelay2);
        setExitDelay(time.exitDelay);
        setPerimeterDelay(time.permeterDelayTime);
    }

    /**
     * A switch that is off hides its time row with GONE; a null row changes only the icon.
     */
    private void showSwitch(ImageView image, View timeRow, boolean on) {
        image.setImageResource(on ? DrawableResources.autologin_on : DrawableResources.autologin_off);
        if (timeRow != null) {
            timeRow.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes seconds and shows them through StringUtils.formatTime; the four setters below do the
     * same for their rows.
     */
    public void setSounderTime(int seconds) {
        mTvSounderTime.setText(StringUtils.formatTime(seconds));
    }

    public void setEntryDelay1(int seconds) {
        mTvEntryDelay1.setText(StringUtils.formatTime(seconds));
    }

    public void setEntryDelay2(int seconds) {
        mTvEntryDelay2.setText(StringUtils.formatTime(seconds));
    }

    public void setExitDelay(int seconds) {
        mTvExitDelay.setText(StringUtils.formatTime(seconds));
    }

    public void setPerimeterDelay(int seconds) {
        mTvPerimeterDelay.setText(StringUtils.formatTime(seconds));
    }

    /**
     * Read from the presenter's timeConfig, which this class assigns only after a successful load.
     */
    private ConfigSubSysTimeInfo.SubSysTime time() {
        return presenter.timeConfig.SubSysTime;
    }

    /** Sends a copy of the stored configuration with one change; nothing before it is loaded. */
    private void save(int type, Consumer<ConfigSubSysTimeInfo.SubSysTime> change) {
        Gson gson = new Gson();
        // Serializing to JSON and back gives a separate object, so the change lands only on the
        // copy and presenter.timeConfig is not altered here.
        ConfigSubSysTimeInfo config = gson.fromJson(gson.toJson(presenter.timeConfig), ConfigSubSysTimeInfo.class);
        change.accept(config.SubSysTime);
        // One field holds the pending type, so a second save started before the first is answered
        // replaces it.
        presenter.pendingType = type;
        presenter.saveConfig(config);
    }

    private void openTimeSelect(int requestCode, int selectType, int seconds, SubSysTimeCapResp.Range range) {
        Intent intent = new Intent(this, TimeSelectActivity.class);
        intent.putExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME_TYPE", selectType);
        intent.putExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", seconds);
        // Without a capability range, no range extras are sent.
        if (range != null) {
            intent.putExtra("com.hikvision.hikconnectEXTRA_RANGE_MIN", range.min);
            intent.putExtra("com.hikvision.hikconnectEXTRA_RANGE_MAX", range.max);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * current is the row's stored time of day; onPicked runs only when the user sets a time in the
     * dialog.
     */
    private void pickTime(String current, Consumer<String> onPicked) {
        // The current HH:mm value seeds the picker's hour and minute.
        TimeInfo timeInfo = StringUtils.parseTime(current);
        // A 24-hour picker whose answer is zero-padded: hour 7 and minute 5 become "07:05".
        new TimePickerDialog(this, (picker, hour, minute) -> onPicked.accept(String.format("%02d:%02d", hour, minute)),
                timeInfo.hour, timeInfo.minute, true).show();
    }

    /** The request code is the pendingType of the duration that TimeSelectActivity returns. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, saves nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A result without this extra would be saved as 0 seconds.
        int seconds = data.getIntExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", 0);
        // Only request codes 1 and 10 to 13 save; any other code falls through with no change.
        switch (requestCode) {
            case 1:
                // The presenter field and the sent copy get the same seconds, so a sounder time of
                // 30 s puts 30 in both.
                presenter.sounderTime = seconds;
                save(1, t -> t.sounderTime = seconds);
                break;
            case 10:
                presenter.entryDelay1 = seconds;
                save(10, t -> t.enteyDelay1 = seconds);
                break;
            case 11:
                presenter.entryDelay2 = seconds;
                save(11, t -> t.enteyDelay2 = seconds);
                break;
            case 12:
                presenter.exitDelay = seconds;
                save(12, t -> t.exitDelay = seconds);
                break;
            case 13:
                presenter.perimeterDelay = seconds;
                save(13, t -> t.permeterDelayTime = seconds);
                break;
        }
    }
}
