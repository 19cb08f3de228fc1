/*
 * Saves delay values for AlarmTimeSettingActivity through the IAlarmHostBiz obtained from
 * BizFactory. Each save shows the waiting dialog and subscribes to the biz observable. On success
 * it posts an EventBus event so other screens can update, then calls showDelay. On error it takes
 * an error code and calls onSetDelayError with lastValue. The callbacks cast the view to
 * AlarmTimeSettingActivity, so the view must be that activity.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.exception.AlarmHostException;
import com.hikvision.hikconnect.sdk.pre.biz.BizFactory;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.SubSystemInfo;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmTimeSettingView;
import unnamed.SystemDelayEvent;
import unnamed.DelayChangeEvent;
import unnamed.AttendanceDevicePresenter;

public class AlarmTimeSettingPresenter extends BasePresenter implements AttendanceDevicePresenter {
    public IAlarmHostBiz alarmHostBiz = null;

    public AlarmTimeSettingView view;
    /**
     * The value to roll back to when a save fails. AlarmTimeSettingActivity.onItemClick sets it
     * before a preset save or before the picker opens.
     */
    public int lastValue = 0;

    public AlarmTimeSettingPresenter(AlarmTimeSettingView view) {
        super(view);
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    /**
     * Returns the index of the first exact match, or the array length (the custom row) for any
     * other positive value. A null array, zero or a negative value gives -1. With the presets
     * {5,10,30,60,90,120,240}, 30 gives 2, 45 gives 7 and 0 gives -1.
     */
    public int findDelayIndex(int[] customValueDelays, int customValue) {
        if (customValueDelays == null) {
            return -1;
        }
        boolean found = false;
        int foundIndex = -1;
        for (int index = 0; index < customValueDelays.length; index++) {
            if (customValueDelays[index] == customValue) {
                found = true;
                foundIndex = index;
                break;
            }
        }
        if (found) {
            return foundIndex;
        }
        if (customValue > 0) {
            return customValueDelays.length;
        }
        return -1;
    }

    /**
     * Type 4 sets a zone's in delay, and any other type sets its out delay.
     */
    public void saveDelayTime(String serial, int defendId, final int customValue, final int delayType) {
        Observable<Unit> observable = delayType == 4 ? this.alarmHostBiz.setInDelayTime(serial, defendId, customValue) : this.alarmHostBiz.setOutDelayTime(serial, defendId, customValue);
        this.view.showWaitingDialog();
        subscribe(observable, new DefaultObserver<Unit>() {
            @Override
            public void onComplete() {
                AlarmTimeSettingPresenter.this.view.dismissWaitingDialog();
            }

            @Override
            public void onNext(Unit unit) {
                // DefendSettingActivity receives this event and updates its in or out delay label
                // from delayType and the value.
                EventBus.getDefault().post(new DelayChangeEvent(delayType, customValue));
                ((AlarmTimeSettingActivity) AlarmTimeSettingPresenter.this.view).showDelay(customValue);
            }

            @Override
            public void onError(Throwable e) {
                // The error code comes from AlarmHostException or YSNetSDKException; any other
                // throwable gives 0.
                int errorCode;
                AlarmTimeSettingPresenter.this.view.dismissWaitingDialog();
                if (e instanceof AlarmHostException) {
                    errorCode = ((AlarmHostException) e).getErrorCode();
                } else {
                    errorCode = e instanceof YSNetSDKException ? ((YSNetSDKException) e).getErrorCode() : 0;
                }
                ((AlarmTimeSettingActivity) AlarmTimeSettingPresenter.this.view).onSetDelayError(errorCode, lastValue);
            }
        });
    }

    /**
     * The biz call sets both delays at once, so the half that is not changing is read from
     * subSystemInfo. Type 1 sends the new value with the current out delay. Any other type sends
     * the current in delay with the new value.
     */
    public void saveSystemDelay(String serial, final SubSystemInfo subSystemInfo, final int customValue, final int delayType) {
        this.view.showWaitingDialog();
        Observable<Unit> observable = delayType == 1 ? this.alarmHostBiz.setSystemDelay(serial, subSystemInfo.subsysIdx, customValue, subSystemInfo.getOutDelayTime()) : this.alarmHostBiz.setSystemDelay(serial, subSystemInfo.subsysIdx, subSystemInfo.getInDelayTime(), customValue);
        subscribe(observable, new DefaultObserver<Unit>() {
            @Override
            public void onComplete() {
                AlarmTimeSettingPresenter.this.view.dismissWaitingDialog();
            }

            @Override
            public void onNext(Unit unit) {
                // subSystemInfo changes only after the host accepts the value. The
                // SystemDelayEvent then carries both current delays.
                if (delayType == 1) {
                    subSystemInfo.setInDelayTime(customValue);
                } else {
                    subSystemInfo.setOutDelayTime(customValue);
                }
                EventBus.getDefault().post(new SystemDelayEvent(subSystemInfo.getInDelayTime(), subSystemInfo.getOutDelayTime()));
                ((AlarmTimeSettingActivity) AlarmTimeSettingPresenter.this.view).showDelay(customValue);
            }

            @Override
            public void onError(Throwable e) {
                int errorCode;
                AlarmTimeSettingPresenter.this.view.dismissWaitingDialog();
                if (e instanceof AlarmHostException) {
                    errorCode = ((AlarmHostException) e).getErrorCode();
                } else {
                    errorCode = e instanceof YSNetSDKException ? ((YSNetSDKException) e).getErrorCode() : 0;
                }
                ((AlarmTimeSettingActivity) AlarmTimeSettingPresenter.this.view).onSetDelayError(errorCode, lastValue);
            }
        });
    }
}
