/*
 * Loads the detector types a device supports and changes one zone's detector type, reporting to
 * DetOrDefTypeSelectActivity as DefendTypeSelectActivityPresenter does for zone types.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.pre.biz.BizFactory;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;

import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;

import unnamed.StringRes;

public class DetectorTypeSelectActivityPresenter extends BasePresenter implements DetOrDefTypeSelectActivityContract.Presenter {
    /**
     * Kept as View2 for the waiting dialog and the toast. The type list and selection calls cast
     * it to DetOrDefTypeSelectActivity, so any other View2 would throw ClassCastException there.
     */
    public DetOrDefTypeSelectActivityContract.View2 view;
    public IAlarmHostBiz alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);

    public DetectorTypeSelectActivityPresenter(DetOrDefTypeSelectActivityContract.View2 view) {
        super(view);
        this.view = view;
    }

    @Override
    public void requestTypeList(String deviceSerial) {
        final DetOrDefTypeSelectActivity activity = (DetOrDefTypeSelectActivity) view;
        // Load state 0 is shown before the request starts. An error then gives state 2; normal
        // completion gives state 1, after onTypeListLoaded has received the response.
        activity.showLoadState(0);
        subscribe(alarmHostBiz.getDetectorTypeList(deviceSerial), new DefaultObserver<GetDetectorTypeListResp>() {
            @Override
            public void onNext(GetDetectorTypeListResp resp) {
                activity.onTypeListLoaded(resp);
            }

            @Override
            public void onError(Throwable e) {
                activity.showLoadState(2);
            }

            @Override
            public void onComplete() {
                activity.showLoadState(1);
            }
        });
    }

    /**
     * The contract names this for zone types, but here it changes the zone's detector type through
     * setDetectorType.
     */
    @Override
    public void updateDefendType(String deviceSerial, final String typeId, int defendId) {
        view.showWaitingDialog();
        // On success, onNext marks typeId as selected and onComplete then closes the dialog. On
        // failure, onError closes the dialog and shows the toast, and the old selection stays
        // marked.
        subscribe(alarmHostBiz.setDetectorType(deviceSerial, typeId, defendId), new DefaultObserver<Unit>() {
            @Override
            public void onNext(Unit unit) {
                ((DetOrDefTypeSelectActivity) view).setSelectedType(typeId);
            }

            @Override
            public void onError(Throwable e) {
                view.dismissWaitingDialog();
                view.showToast(StringRes.hc_public_operational_fail);
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        });
    }
}
