/*
 * Loads the zone types a device supports and changes one zone's type, reporting the results to
 * DetOrDefTypeSelectActivity. requestTypeList follows a load-state pattern: it shows the loading
 * state, hands the list to onTypeListLoaded, and ends in the success state on completion or the
 * failure state on error. updateDefendType shows a waiting dialog and sends the new type id for
 * the zone. It marks that type as selected on the activity when the call succeeds and dismisses
 * the dialog on both completion and error.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.exception.AlarmHostException;
import com.hikvision.hikconnect.sdk.pre.biz.BizFactory;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;

import unnamed.StringRes;

public class DefendTypeSelectActivityPresenter extends BasePresenter implements DetOrDefTypeSelectActivityContract.Presenter {
    public DetOrDefTypeSelectActivityContract.View2 view;
    public IAlarmHostBiz alarmHostBiz= BizFactory.create(IAlarmHostBiz.class);

    /**
     * 构造函数，接收一个视图.
     */
    public DefendTypeSelectActivityPresenter(DetOrDefTypeSelectActivityContract.View2 view) {
        super(view);
        this.view=view;

    }


    @Override
    public void requestTypeList(final String deviceSerial) {
        // These codes are the same load states the activity's showLoadState expects: 0 for
        // loading, 1 for success and 2 for failure.
        final int LOADING_VIEW =0;
        final int LOAD_SUCCESS=1;
        final int LOAD_FAIL=2;
        Observable<GetDefendAreaTypeListResp> defendTypeList = alarmHostBiz.getDefendTypeList(deviceSerial);
        ((DetOrDefTypeSelectActivity) view).showLoadState(LOADING_VIEW);
        subscribe(defendTypeList, new DefaultObserver<GetDefendAreaTypeListResp>() {
            @Override
            public void onNext(GetDefendAreaTypeListResp resp) {
                ((DetOrDefTypeSelectActivity) view).onTypeListLoaded(resp);

            }

            @Override
            public void onError(Throwable e) {
                ((DetOrDefTypeSelectActivity) view).showLoadState(LOAD_FAIL);

            }

            @Override
            public void onComplete() {
                ((DetOrDefTypeSelectActivity) view).showLoadState(LOAD_SUCCESS);

            }
        });
    }

    @Override
    public void updateDefendType(final String deviceSerial, final String selectedTypeId, int defendId) {
        Observable<Unit> unitObservable = alarmHostBiz.setDefendAreaType(deviceSerial, selectedTypeId, defendId);
        // The waiting dialog opened here is closed only in onError or onComplete.
        view.showWaitingDialog();
        subscribe(unitObservable, new DefaultObserver<Unit>() {
            @Override
            public void onNext(Unit unit) {
                ((DetOrDefTypeSelectActivity) view).setSelectedType(selectedTypeId);

            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed first, so the failure toast is not shown behind it.
                view.dismissWaitingDialog();
                int errorId = StringRes.hc_public_operational_fail;
                int errorCode=-1;
                if (e instanceof AlarmHostException) {
                    errorCode = ((AlarmHostException) e).getErrorCode();
                }else if (e instanceof YSNetSDKException) {
                    errorCode = ((YSNetSDKException) e).getErrorCode();
                }
                DetOrDefTypeSelectActivity activity = (DetOrDefTypeSelectActivity) view;
                // The toast always shows the generic hc_public_operational_fail text.
                activity.showToast(activity.getResources().getString(errorId));

            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        });

    }

}
