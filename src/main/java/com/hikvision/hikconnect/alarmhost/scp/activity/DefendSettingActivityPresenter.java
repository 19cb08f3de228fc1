/*
 * Loads the detail of one alarm-host zone for a device serial and zone id, then pushes every field
 * onto the bound DefendSettingActivity. The presenter keeps the view it was built with and casts
 * it to DefendSettingActivity in every callback, so that activity must be the view.
 * loadDefendAreaDetail shows the loading state and then subscribes through the base class's
 * subscribe. onNext stores the response on the activity and fills its widgets, onError switches to
 * the failure state, and onComplete switches to the success state.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.text.TextUtils;
import android.view.View;

import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.pre.biz.BizFactory;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.utils.Utils;
import com.ys.devicemgr.DeviceManager;
import com.hikvision.hikconnect.sdk.pre.model.camera.CameraInfoExt;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import unnamed.AttendanceDevicePresenter;
import unnamed.DrawableResources;
import unnamed.StringRes;

public class DefendSettingActivityPresenter extends BasePresenter implements AttendanceDevicePresenter {
    public DefendSettingActivityContract.View2 view;
    /**
     * One business object is created per presenter when it is constructed, and every request made
     * by this presenter goes through it.
     */
    public IAlarmHostBiz alarmHostBiz= BizFactory.create(IAlarmHostBiz.class);

    /**
     * 构造函数，接收一个视图.
     */
    public DefendSettingActivityPresenter(DefendSettingActivityContract.View2 view) {
        super(view);
        // The view is passed to the base constructor and is also kept here, because every observer
        // callback below reads this field and casts it to the activity.
        this.view=view;

    }



    public void loadDefendAreaDetail(final String deviceSerial, final int defendId) {
        // These load-state codes go to showLoadState: 0 before the request, 1 once the stream
        // completes and 2 on error.
        final int LOADING_VIEW =0;
        final int LOAD_SUCCESS=1;
        final int LOAD_FAIL=2;
       Observable<GetDefendAreaDetailResp> defendAreaDetail = alarmHostBiz.getDefendAreaDetail(deviceSerial, defendId);
       ((DefendSettingActivity) view).showLoadState(LOADING_VIEW);
       subscribe(defendAreaDetail, new DefaultObserver<GetDefendAreaDetailResp>() {
           @Override
           public void onNext(GetDefendAreaDetailResp resp) {
               DefendSettingActivity activity = (DefendSettingActivity) view;
               // The whole response is stored on the activity, so the activity holds the latest
               // detail that was shown.
               activity.defendArea = resp;
               // A null or empty detector serial hides the serial row; otherwise the row is shown
               // with the serial in it.
               if (TextUtils.isEmpty(resp.getDetecSerialNum())) {
                   activity.mLySerial.setVisibility(View.GONE);
               } else {
                   activity.mLySerial.setVisibility(View.VISIBLE);
                   activity.mSerialNumTv.setText(resp.getDetecSerialNum());
               }
               activity.mDefendName.setText(resp.getZoneName());
               String zoneTypeName;
               // Maps the zone-type string from the response to a localized label; for example
               // "delayZone" selects hostdef_delay_zone. Any value not listed leaves zoneTypeName
               // null, so the type label is set to empty text.
               switch (resp.getZoneType()) {
                   case "instantZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_instant_zone);
                       break;
                   case "24hourAudibleZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_24hour_audible_zone);
                       break;
                   case "delayZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_delay_zone);
                       break;
                   case "interiorWithDelayZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_interior_with_delay_zone);
                       break;
                   case "keyswitchZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_keyswitch_zone);
                       break;
                   case "supervisedFireZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_supervised_fire_zone);
                       break;
                   case "perimeterZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_perimeter_zone);
                       break;
                   case "24hourSlientZone":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_24hour_slient_zone);
                       break;
                   case "24hourAuxiliaryAlarmIn":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_24hour_auxiliary_alarmin);
                       break;
                   case "24hourVibrationAlarmIn":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_24hour_vibration_alarmin);
                       break;
                   case "disable":
                       zoneTypeName = activity.getResources().getString(StringRes.hostdef_disable);
                       break;
                   default:
                       zoneTypeName = null;
                       break;
               }
               activity.mDefendType.setText(zoneTypeName);
               // The detector type label comes from the activity's own name lookup for the
               // detector type value.
               activity.mDetectorType.setText(activity.getDetectorTypeLabel(resp.getDetectorType()));
               // A bypassFlag of 0 hides the bypass row and any other value shows it; a
               // bypassStatus of 0 picks the off drawable and any other value picks the on
               // drawable.
               activity.mBypassLayout.setVisibility(resp.getBypassFlag() == 0 ? View.GONE : View.VISIBLE);
               activity.mDefendBypass.setBackgroundResource(resp.getBypassStatus() == 0 ? DrawableResources.autologin_off : DrawableResources.autologin_on);
               // name of the linked camera channel, if it is known locally
               CameraInfoExt ext = DeviceManager.getCamera(resp.getChanSerialNum(),
                       resp.getLinkChanIdx()).local();
               // When no camera is known for this serial and channel index, the name is cleared
               // rather than keeping text from an earlier load.
               if (ext == null) {
                   activity.mIpcNameTv.setText("");
               } else {
                   activity.mIpcNameTv.setText(ext.getCameraInfo().getCameraName());
               }
               // enter/exit delay settings are only shown for delay zones
               if (resp.getZoneType().equals("delayZone") && activity.supportDelay) {
                   activity.mDelaySetLayout.setVisibility(View.VISIBLE);
                   activity.mEnterDelaytime.setText(Utils.formatSeconds(resp.getInDelay()));
                   activity.mExitDelaytime.setText(Utils.formatSeconds(resp.getOutDelay()));
               } else {
                   activity.mDelaySetLayout.setVisibility(View.GONE);
               }
               // The delete row appears only when wirelessFlag is exactly 1.
               activity.mDeleteContainer.setVisibility(resp.getWirelessFlag() == 1 ? View.VISIBLE : View.GONE);

           }

           @Override
           public void onError(Throwable e) {
               ((DefendSettingActivity) view).showLoadState(LOAD_FAIL);

           }

           @Override
           public void onComplete() {
               ((DefendSettingActivity) view).showLoadState(LOAD_SUCCESS);

           }
       });

    }


}
