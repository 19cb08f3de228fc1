/*
 * Keeps one alarm subsystem's time settings and sends changes to the device. These cover sounder
 * time, auto arm and disarm, the weekend exception, the late warning, and the entry, exit and
 * perimeter delays. A caller first stores the new value in the matching field, then sets
 * pendingType, then calls saveConfig with the configuration to send. Only after the device accepts
 * it does the success callback copy that value into timeConfig and redraw the matching controls,
 * so timeConfig mirrors what the device last confirmed and must be loaded before any save
 * succeeds. The view passed to the constructor is cast to SubsysSettingActivity on success, so it
 * must be that activity.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import android.content.Context;
import android.view.View;

import com.hikvision.hikconnect.alarmhost.axiom.model.TimeInfo;
import com.hikvision.hikconnect.alarmhost.utils.StringUtils;
import com.hikvision.hikconnect.network.restful.exception.BaseException;
import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.ConfigSubSysTimeInfo;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysTimeCapResp;
import com.ys.ezdatasource.From;

import unnamed.ApiCallback;
import unnamed.AppState;
import unnamed.DrawableResources;
import unnamed.PresenterContract;
import unnamed.SubsysTimeConfigRequest;

@Deprecated
public class SubsysSettingPresenter extends BasePresenter implements PresenterContract {

    public int subsysId;
    /**
     * The serial is read from AppState once, when the object is built, so later changes to the
     * shared serial are not seen here.
     */
    public String deviceSerial = AppState.getInstance().deviceSerial;
    public SubsystemSettingContract.View view;
    public SubSysTimeCapResp capability;
    /**
     * This holds the device-confirmed configuration. The success callback writes into its
     * SubSysTime, so it must be non-null before any save completes.
     */
    public ConfigSubSysTimeInfo timeConfig;
    public Context context;

    // Which setting the pending save request changes
    public int pendingType;

    public boolean autoArmingEnabled;
    public boolean autoDisarmingEnabled;
    public boolean weekendsExceptEnabled;
    public boolean lateWarningEnabled;

    public String autoArmTime;
    public String autoDisarmTime;
    public String autoArmTimeValue;
    public String autoDisarmTimeValue;
    public String lateWarningTime;

    /**
     * The pending numeric values start at -1. Each is copied to timeConfig only in the success
     * branch whose pendingType matches it.
     */
    public int sounderTime = -1;
    public int entryDelay1 = -1;
    public int entryDelay2 = -1;
    public int exitDelay = -1;
    public int perimeterDelay = -1;
    public int unusedCounter;
    public int pendingCount;
    public boolean primaryFlag;
    public boolean secondaryFlag;

    public SubsysSettingPresenter(Context context, int subsysId, SubsystemSettingContract.View view) {
        super(view);
        this.subsysId = subsysId;
        this.view = view;
        this.context = context;
        // Both flags are copied once at construction and do not follow later changes in AppState.
        this.primaryFlag = AppState.getInstance().primaryFlag;
        this.secondaryFlag = AppState.getInstance().secondaryFlag;
    }

    /**
     * Adds one minute to an HH:mm time and wraps at the end of the day: 09:15 gives 09:16, 09:59
     * gives 10:00, and 23:59 gives 00:00. The result always has two zero-padded digits per field.
     */
    public final String incrementTime(String timeStr) {
        TimeInfo timeInfo =StringUtils.parseTime(timeStr);
        if (timeInfo.minute < 59) {
            timeInfo.minute++;
        } else {
            if (timeInfo.hour < 23) {
                timeInfo.minute = 0;
                timeInfo.hour++;
            } else {
                timeInfo.hour = 0;
                timeInfo.minute = 0;
            }
        }

        return String.format("%02d:%02d", timeInfo.hour, timeInfo.minute);
    }


    /**
     * The argument is what gets sent, and timeConfig is left alone until the device answers, so a
     * failed save leaves local state unchanged. The waiting dialog shown here is dismissed on
     * every outcome.
     */
    public void saveConfig(ConfigSubSysTimeInfo configSubSysTimeInfo) {
        view.showWaitingDialog();

        SubsysTimeConfigRequest apiJob = new SubsysTimeConfigRequest(deviceSerial, subsysId, configSubSysTimeInfo);

        ApiCallback callback = new ApiCallback(view) {
            @Override
            public void onError(Throwable error) {
                // The error is passed to the base handling as a BaseException before the dialog is
                // closed.
                super.onError((BaseException) error);
                view.dismissWaitingDialog();
            }

            @Override
            public void onSuccess(Object data, From from) {
                view.dismissWaitingDialog();
                // pendingType is read when the reply arrives, not when the request was sent, so it
                // must not change while a save is outstanding. Values with no case, such as 2,
                // update nothing.
                switch (pendingType) {
                    case 1:
                        timeConfig.SubSysTime.sounderTime = sounderTime;
                        ((SubsysSettingActivity) view).setSounderTime(sounderTime);
                        return;
                    case 3:
                        timeConfig.SubSysTime.autoArmingEnable = autoArmingEnabled;
                        SubsysSettingActivity armActivity = (SubsysSettingActivity) view;
                        armActivity.mIvAuroArm.setImageResource(autoArmingEnabled ? DrawableResources.autologin_on : DrawableResources.autologin_off);
                        armActivity.mLyArmTime.setVisibility(autoArmingEnabled ? View.VISIBLE : View.GONE);
                        // The arm time is written only when one was picked; a null autoArmTime
                        // leaves the stored and shown time as they were.
                        if (autoArmTime != null) {
                            timeConfig.SubSysTime.autoArming = autoArmTime;
                            ((SubsysSettingActivity) view).mTvArmTime.setText(autoArmTime);
                            return;
                        }
                        return;
                    case 4:
                        // Cases 4, 6 and 9 copy the chosen time string straight into the config
                        // and into the label.
                        timeConfig.SubSysTime.autoArming = autoArmTimeValue;
                        ((SubsysSettingActivity) view).mTvArmTime.setText(autoArmTimeValue);
                        return;
                    case 5:
                        timeConfig.SubSysTime.autoDisarmingEnable = autoDisarmingEnabled;
                        SubsysSettingActivity disarmActivity = (SubsysSettingActivity) view;
                        disarmActivity.mIvAutoDisarm.setImageResource(autoDisarmingEnabled ? DrawableResources.autologin_on : DrawableResources.autologin_off );
                        disarmActivity.mLyAutoDisarm.setVisibility(autoDisarmingEnabled ? View.VISIBLE : View.GONE);
                        if (autoDisarmTime != null) {
                            ((SubsysSettingActivity) view).mTvDisarmTime.setText(autoDisarmTime);
                            timeConfig.SubSysTime.autoDisarming = autoDisarmTime;
                            return;
                        }
                        return;
                    case 6:
                        timeConfig.SubSysTime.autoDisarming = autoDisarmTimeValue;
                        ((SubsysSettingActivity) view).mTvDisarmTime.setText(autoDisarmTimeValue);
                        return;
                    case 7:
                        timeConfig.SubSysTime.weekendsExceptEnable = weekendsExceptEnabled;
                        ((SubsysSettingActivity) view).mIvWeekend.setImageResource(weekendsExceptEnabled ? DrawableResources.autologin_on : DrawableResources.autologin_off);
                        return;
                    case 8:
                        timeConfig.SubSysTime.lateWarningEnable = lateWarningEnabled;
                        SubsysSettingActivity lateActivity = (SubsysSettingActivity) view;
                        lateActivity.mIvLateWarn.setImageResource(lateWarningEnabled? DrawableResources.autologin_on : DrawableResources.autologin_off);
                        lateActivity.mLyLateTime.setVisibility(lateWarningEnabled? View.VISIBLE : View.GONE);
                        return;
                    case 9:
                        timeConfig.SubSysTime.lateWarning = lateWarningTime;
                        ((SubsysSettingActivity) view).mTvLateTime.setText(lateWarningTime);
                        return;
                    case 10:
                        // Each delay is stored in the config and then passed to the activity's
                        // setter, which redraws its row.
                        timeConfig.SubSysTime.enteyDelay1 = entryDelay1;
                        ((SubsysSettingActivity) view).setEntryDelay1(entryDelay1);
                        return;
                    case 11:
                        timeConfig.SubSysTime.enteyDelay2 = entryDelay2;
                        ((SubsysSettingActivity) view).setEntryDelay2(entryDelay2);
                        return;
                    case 12:
                        timeConfig.SubSysTime.exitDelay = exitDelay;
                        ((SubsysSettingActivity) view).setExitDelay(exitDelay);
                        return;
                    case 13:
                        timeConfig.SubSysTime.permeterDelayTime = perimeterDelay;
                        ((SubsysSettingActivity) view).setPerimeterDelay(perimeterDelay);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onError(Object obj) {
                // This second failure entry point is handled the same way as the Throwable one.
                super.onError((BaseException) obj);
                view.dismissWaitingDialog();
            }
        };

        // The job runs on the request's executor. saveConfig returns straight away, and every
        // outcome arrives through the callback.
        apiJob.mExecutor.execute(new SubsysTimeConfigRequest.SubsysTimeConfigJob(apiJob, callback));
    }
}
