/*
 * Shows and edits one defence zone of the current alarm host. onCreate reads the zone id, name and
 * delay flag, then asks the presenter to load the zone detail into defendArea. Most click and
 * event handlers read defendArea, so they expect that load to have finished. Type and name edits
 * come back through onActivityResult, while delay and camera-binding changes arrive as main-thread
 * EventBus events. Bypass and delete go straight through the presenter's alarmHostBiz, and
 * showLoadState switches between the loading, content and failure panels.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.sdk.pre.model.camera.CameraInfoExt;
import com.hikvision.hikconnect.utils.Utils;
import com.ys.devicemgr.DeviceManager;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringRes;
import unnamed.DelayChangeEvent;
import unnamed.AlarmHostCache;
import unnamed.BackClickListener;
import unnamed.BypassStateCallback;
import unnamed.ChannelBindEvent;
import unnamed.DeleteDefendCallback;
import unnamed.IdRes;
import unnamed.LayoutRes;
import org.greenrobot.eventbus.Subscribe;

public class DefendSettingActivity extends BaseActivity implements DefendSettingActivityContract.View2 {
    public String deviceSerial;
    /**
     * Zone detail from the presenter's load. It is null until the load finishes and is replaced on
     * every reload.
     */
    public GetDefendAreaDetailResp defendArea;
    public int defendId;
    /**
     * Zone name from the intent; the code only passes it on to the camera-binding screen.
     */
    public String defendName;
    public DefendSettingActivityPresenter presenter;

    @BindView(IdRes.bypass_layout)
    public LinearLayout mBypassLayout;

    @BindView(IdRes.defend_bypass)
    public TextView mDefendBypass;

    @BindView(IdRes.defend_bypass_loading)
    public ProgressBar mDefendBypassLoading;

    @BindView(IdRes.defend_name)
    public TextView mDefendName;

    @BindView(IdRes.defend_type)
    public TextView mDefendType;

    @BindView(IdRes.delay_layout_container)
    public LinearLayout mDelaySetLayout;

    @BindView(IdRes.delete_btn_container)
    public LinearLayout mDeleteContainer;

    @BindView(IdRes.detector_type)
    public TextView mDetectorType;

    @BindView(IdRes.enter_delaytime)
    public TextView mEnterDelaytime;

    @BindView(IdRes.exit_delaytime)
    public TextView mExitDelaytime;

    @BindView(IdRes.ipc_name_tv)
    public TextView mIpcNameTv;

    @BindView(IdRes.loading_fail)
    public LinearLayout mLoadingFailLayout;

    @BindView(IdRes.loading_layout)
    public LinearLayout mLoadingLayout;

    @BindView(IdRes.ly_serial)
    public LinearLayout mLySerial;

    @BindView(IdRes.main_content_layout)
    public ScrollView mMainContentLayout;

    @BindView(IdRes.main_load_layout)
    public RelativeLayout mMainLoadLayout;

    @BindView(IdRes.serial_num_tv)
    public TextView mSerialNumTv;

    @BindView(IdRes.title)
    public TitleBar mTitleBar;

    /**
     * When true, back sets result code 5 for the calling screen.
     */
    public boolean resultChanged = false;
    /**
     * Read from the intent in onCreate.
     */
    public boolean supportDelay = true;

    /**
     * The unregister pairs with the register in onCreate. Without it the bus would keep the
     * destroyed activity and keep delivering events to it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Results without data are ignored. The request codes match onClick: 2 is the defend type and
     * reloads the whole detail from the host. 3 is the detector type and is updated locally from
     * the returned code. 5 is the name and is updated locally, with a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (requestCode == 2) {
            this.presenter.loadDefendAreaDetail(this.deviceSerial, this.defendId);
            return;
        }
        if (requestCode == 3) {
            String detectorType = extras.getString("com.hikvision.hikconnect.EXTRA_CALLBACK_DEFEND_TYPE");
            this.defendArea.setDetectorType(detectorType);
            this.mDetectorType.setText(getDetectorTypeLabel(detectorType));
        } else if (requestCode == 5) {
            String zoneName = extras.getString("com.hikvision.hikconnect.EXTRA_DEFEND_NAME");
            this.defendArea.setZoneName(zoneName);
            this.mDefendName.setText(zoneName);
            showToast(StringRes.account_modify_update_success);
        }
    }

    /**
     * Result code 5 is set only when resultChanged is true; otherwise the caller gets the default
     * result.
     */
    @Override
    public void onBackPressed() {
        if (this.resultChanged) {
            setResult(5);
        }
        super.onBackPressed();
    }

    /**
     * Delay rows start AlarmTimeSettingActivity with type 4 (in) or 5 (out) and the current value,
     * without asking for a result; the new value comes back as a DelayChangeEvent. Type rows start
     * the picker for a result, with EXTRA_DEFEND_TYPE set to 0 for the defend type or 1 for the
     * detector type, plus the current code.
     */
    @OnClick({IdRes.defend_type_layout, IdRes.detector_type_layout, IdRes.enter_delaytime_layout, IdRes.exit_delaytime_layout, IdRes.defend_bypass, IdRes.device_info_layout, IdRes.refresh_loading_tv, IdRes.connect_ipc_layout})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == IdRes.defend_type_layout) {
            bundle.putInt("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE", 0);
            bundle.putInt("com.hikvision.hikconnect.EXTRA_DEFEND_ID", this.defendId);
            bundle.putString("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE_ID", this.defendArea.getZoneType());
            Intent intent = new Intent(this, DetOrDefTypeSelectActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
            return;
        }
        if (view.getId() == IdRes.detector_type_layout) {
            bundle.putInt("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE", 1);
            bundle.putInt("com.hikvision.hikconnect.EXTRA_DEFEND_ID", this.defendId);
            bundle.putString("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE_ID", this.defendArea.getDetectorType());
            Intent intent = new Intent(this, DetOrDefTypeSelectActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
            return;
        }
        if (view.getId() == IdRes.enter_delaytime_layout) {
            Intent intent = new Intent(this, AlarmTimeSettingActivity.class);
            intent.putExtra("key_des_type", 4);
            intent.putExtra("key_origin_value", this.defendArea.getInDelay());
            intent.putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_ID", this.defendId);
            startActivity(intent);
            return;
        }
        if (view.getId() == IdRes.exit_delaytime_layout) {
            Intent intent = new Intent(this, AlarmTimeSettingActivity.class);
            intent.putExtra("key_des_type", 5);
            intent.putExtra("key_origin_value", this.defendArea.getOutDelay());
            intent.putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_ID", this.defendId);
            startActivity(intent);
            return;
        }
        if (view.getId() == IdRes.defend_bypass) {
            // Toggles bypass: status 0 requests 1, and any other status requests 0. The callback
            // gets the requested state. The label is hidden and the spinner shown at once while
            // the request runs.
            if (this.defendArea.getBypassStatus() == 0) {
                this.presenter.subscribe(this.presenter.alarmHostBiz.setByPassState(this.deviceSerial, this.defendId, 1), new BypassStateCallback(this.presenter, 1));
            } else {
                this.presenter.subscribe(this.presenter.alarmHostBiz.setByPassState(this.deviceSerial, this.defendId, 0), new BypassStateCallback(this.presenter, 0));
            }
            this.mDefendBypass.setVisibility(View.GONE);
            this.mDefendBypassLoading.setVisibility(View.VISIBLE);
            return;
        }
        if (view.getId() == IdRes.device_info_layout) {
            Intent intent = new Intent(this, ModifyDefendNameActivity.class);
            intent.putExtra("key_defend_id", this.defendId);
            intent.putExtra("key_origin_name", this.defendArea.getZoneName());
            intent.putExtra("key_modify_des_code", 1);
            startActivityForResult(intent, 5);
            return;
        }
        // Retry from the failure panel runs the same load that onCreate starts.
        if (view.getId() == IdRes.refresh_loading_tv) {
            this.presenter.loadDefendAreaDetail(this.deviceSerial, this.defendId);
            return;
        }
        // Passes the currently linked camera's serial and channel to the binding screen. The
        // outcome comes back as a ChannelBindEvent.
        if (view.getId() == IdRes.connect_ipc_layout) {
            Intent intent = new Intent(this, DetectorBindCameraActivity.class);
            bundle.putInt("com.hikvision.hikconnect.EXTRA_DEFEND_ID", this.defendId);
            bundle.putString("com.hikvision.hikconnect.EXTRA_DEFEND_NAME", this.defendName);
            bundle.putString("com.hikvision.hikconnect.EXTRA_DEVICE_SERIAL", this.defendArea.getChanSerialNum());
            bundle.putInt("com.hikvision.hikconnect.EXTRA_CHANNEL_NO", this.defendArea.getLinkChanIdx());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Registers on EventBus before the load starts, so delay and binding events are received from
     * this point on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.defend_settings);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        // The serial comes from the shared AlarmHostCache, not the intent, and is the same value
        // passed to the load below.
        this.deviceSerial = AlarmHostCache.INSTANCE.currentDeviceSerial;
        // The intent must carry extras, because getExtras() is used without a check. A missing
        // zone id reads as 0.
        this.defendId = extras.getInt("com.hikvision.hikconnect.EXTRA_DEFEND_ID");
        this.defendName = extras.getString("com.hikvision.hikconnect.EXTRA_DEFEND_NAME");
        this.supportDelay = extras.getBoolean("com.hikvision.hikconnect.EXTRA_ISSUPPORT_DELAY");
        this.mTitleBar.setTitle(StringRes.hc_settings);
        this.mTitleBar.setButton(this.mTitleBar.leftButton, 0, new BackClickListener(this));
        this.presenter = new DefendSettingActivityPresenter(this);
        this.presenter.loadDefendAreaDetail(this.deviceSerial, this.defendId);
    }

    /**
     * bindType 0 means unbind: channel 0 and a null serial clear the link, and the label is
     * emptied. Any other type stores the new channel and serial, then reads the camera name from
     * DeviceManager's local copy, so that camera must already be known locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBindEvent event) {
        int channelNo = event.channelNo;
        String serialNumber = event.serialNumber;
        if (event.bindType == 0) {
            this.defendArea.setLinkChanIdx(0);
            this.defendArea.setChanSerialNum(null);
            this.mIpcNameTv.setText("");
        } else {
            this.defendArea.setLinkChanIdx(channelNo);
            this.defendArea.setChanSerialNum(serialNumber);
            this.mIpcNameTv.setText(DeviceManager.getCamera(serialNumber, channelNo).<CameraInfoExt>local().getCameraInfo().getCameraName());
        }
    }

    /**
     * Delay type 4 updates the in delay and 5 the out delay, each shown through
     * Utils.formatSeconds. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelayChangeEvent event) {
        int delayType = event.delayType;
        if (delayType != 4) {
            if (delayType == 5) {
                this.defendArea.setOutDelay(event.delayValue);
                this.mExitDelaytime.setText(Utils.formatSeconds(event.delayValue));
                return;
            }
            return;
        }
        this.defendArea.setInDelay(event.delayValue);
        this.mEnterDelaytime.setText(Utils.formatSeconds(event.delayValue));
    }

    /**
     * 0 shows the loading spinner, 1 the content, and 2 the failure panel with its retry row. Any
     * other value leaves the views as they are.
     */
    public void showLoadState(int loadState) {
        if (loadState == 0) {
            this.mMainContentLayout.setVisibility(View.GONE);
            this.mMainLoadLayout.setVisibility(View.VISIBLE);
            this.mLoadingLayout.setVisibility(View.VISIBLE);
            this.mLoadingFailLayout.setVisibility(View.GONE);
            return;
        }
        if (loadState != 1) {
            if (loadState == 2) {
                this.mMainContentLayout.setVisibility(View.GONE);
                this.mMainLoadLayout.setVisibility(View.VISIBLE);
                this.mLoadingLayout.setVisibility(View.GONE);
                this.mLoadingFailLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.mMainContentLayout.setVisibility(View.VISIBLE);
        this.mMainLoadLayout.setVisibility(View.GONE);
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mLoadingFailLayout.setVisibility(View.GONE);
    }

    /**
     * Cancel only closes the dialog. OK calls deleteDefendArea with the zone id first and the
     * serial second, shows the waiting dialog, and leaves the outcome to DeleteDefendCallback.
     */
    @OnClick({IdRes.delete_btn})
    public void showDeleteDialog(View view) {
        new AlertDialog.Builder(this).setMessage(getString(StringRes.detail_del_defend_btn_tip)).setNegativeButton(StringRes.hc_public_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(StringRes.hc_public_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DefendSettingActivityPresenter defendSettingActivityPresenter = DefendSettingActivity.this.presenter;
                Observable observable = defendSettingActivityPresenter.alarmHostBiz.deleteDefendArea(DefendSettingActivity.this.defendId, DefendSettingActivity.this.deviceSerial);
                defendSettingActivityPresenter.view.showWaitingDialog();
                defendSettingActivityPresenter.subscribe(observable, new DeleteDefendCallback(defendSettingActivityPresenter));
            }
        }).create().show();
    }

    /**
     * Maps a detector type code to its localized label, and unknown codes return null. A null code
     * throws NullPointerException, because a switch on a String calls hashCode on it.
     */
    public String getDetectorTypeLabel(String zoneTypeCode) {
        String detectorTypeLabel;
        switch (zoneTypeCode) {
            case "panicButton":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_panic_button);
                break;
            case "magneticContact":
                detectorTypeLabel = getResources().getString(StringRes.magnetic_contact);
                break;
            case "smokeDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_smoke_detector);
                break;
            case "activeInfraredDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_active_infrared_detector);
                break;
            case "passiveInfraredDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_passive_infrared_detector);
                break;
            case "glassBreakDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_glass_break_detector);
                break;
            case "vibrationDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_vibration_detector);
                break;
            case "dualTechnologyPirDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_dual_technology_pir_detector);
                break;
            case "tripleTechnologyPirDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_triple_technology_pir_detector);
                break;
            case "humidityDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_humidity_detector);
                break;
            case "temperatureDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_temperature_detector);
                break;
            case "combustibleGasDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_combustible_gas_detector);
                break;
            case "otherDetector":
                detectorTypeLabel = getResources().getString(StringRes.hostdet_other_detector);
                break;
            default:
                detectorTypeLabel = null;
                break;
        }
        return detectorTypeLabel;
    }
}
