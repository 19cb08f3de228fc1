/*
 * Lets the user pick a zone type or a detector type for one zone of an alarm host, the kind being
 * chosen by the EXTRA_DEFEND_TYPE extra. onCreate reads the zone id and current type id, picks the
 * matching presenter, and fills typeList from AlarmHostCache when a list is cached for this device
 * and kind; otherwise it asks the presenter to load one. onTypeListLoaded turns the response's
 * comma-separated ids into DefendTypeInfo entries with localized names, marks the current one and
 * caches the list. Tapping a row asks the presenter to change the zone's type, setSelectedType
 * moves the mark, and Back returns the chosen id.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.DefendTypeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmHostCache;
import unnamed.DefendTypeAdapter;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.BackClickListener;

/**
 * Serves as the presenter's view and as the list's item click listener; onCreate also sets this
 * instance as the adapter's callback.
 */
public class DetOrDefTypeSelectActivity extends BaseActivity implements DefendTypeAdapter.Callback, AdapterView
        .OnItemClickListener, DetOrDefTypeSelectActivityContract.View2 {

    @BindView(IdRes.title_bar)
    public TitleBar mTitleBar;
    @BindView(IdRes.detector_type_lv)
    public ListView mDetectorTypeLv;
    @BindView(IdRes.name_tv)
    public TextView mNameTv;
    @BindView(IdRes.detail_tv)
    public TextView mDetailTv;
    @BindView(IdRes.close_iv)
    public ImageView mCloseIv;
    @BindView(IdRes.detector_detail)
    public RelativeLayout mDetectorDetailLayout;
    @BindView(IdRes.loading_layout)
    public LinearLayout mLoadingLayout;
    /**
     * Chosen once in onCreate from defendType; every load, retry and type update goes through it.
     */
    public DetOrDefTypeSelectActivityContract.Presenter presenter;
    public DefendTypeAdapter adapter;
    // 0 selects defend zone types, any other value detector types
    public int defendType = 1;
    /**
     * Backing list of the adapter, filled in place and never replaced, so the adapter always reads
     * the same list. After a network load this same object is also stored in AlarmHostCache.
     */
    public List<DefendTypeInfo> typeList = new ArrayList<>();
    /**
     * Id of the marked type: it starts from the EXTRA_DEFEND_TYPE_ID extra, is changed by
     * setSelectedType and is returned by onBackPressed. Null marks nothing.
     */
    public String selectedTypeId = null;
    public String deviceSerial;
    public int defendId;
    @BindView(IdRes.refresh_loading_tv)
    public TextView mRefreshLoadingTv;
    @BindView(IdRes.loading_fail)
    public LinearLayout mLoadingFailLayout;
    @BindView(IdRes.main_load_layout)
    public RelativeLayout mMainLoadLayout;
    @BindView(IdRes.main_content_layout)
    public FrameLayout mMainContentLayout;

    // 0: loading, 1: content shown, 2: loading failed
    public void showLoadState(int loadState) {
        // Any value other than 0, 1 or 2 leaves all four layouts as they are.
        if (loadState == 0) {
            this.mMainContentLayout.setVisibility(View.GONE);
            this.mMainLoadLayout.setVisibility(View.VISIBLE);
            this.mLoadingLayout.setVisibility(View.VISIBLE);
            this.mLoadingFailLayout.setVisibility(View.GONE);
        } else if (loadState == 1) {
            this.mMainContentLayout.setVisibility(View.VISIBLE);
            this.mMainLoadLayout.setVisibility(View.GONE);
            this.mLoadingLayout.setVisibility(View.GONE);
            this.mLoadingFailLayout.setVisibility(View.GONE);
        } else if (loadState == 2) {
            this.mMainContentLayout.setVisibility(View.GONE);
            this.mMainLoadLayout.setVisibility(View.VISIBLE);
            this.mLoadingLayout.setVisibility(View.GONE);
            this.mLoadingFailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The chosen id is sent whether or not it changed, and may be null if none was passed in.
        Bundle bundle = new Bundle();
        bundle.putString("com.hikvision.hikconnect.EXTRA_CALLBACK_DEFEND_TYPE", this.selectedTypeId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * Marks only the entry whose id equals typeId, clears the rest, then redraws; a null typeId
     * leaves every entry unmarked. E.g. ids [instantZone, delayZone] with typeId delayZone give
     * flags [false, true].
     */
    public void setSelectedType(String typeId) {
        this.selectedTypeId = typeId;
        int i = 0;
        while (true) {
            List<DefendTypeInfo> list = this.typeList;
            if (i < list.size()) {
                DefendTypeInfo defendTypeInfo = list.get(i);
                defendTypeInfo.setSelect(defendTypeInfo.getId().equals(typeId));
                i++;
            } else {
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(LayoutRes.defend_type_select);
        // Must follow setContentView so the views exist; the adapter and list setup below use
        // these fields.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for an absent key, so a missing extra selects defend zone types.
        this.defendType = extras.getInt("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE");
        this.deviceSerial = AlarmHostCache.INSTANCE.currentDeviceSerial;
        this.defendId = extras.getInt("com.hikvision.hikconnect.EXTRA_DEFEND_ID");
        this.selectedTypeId = extras.getString("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE_ID");
        // The presenter must exist before the cache check below, because a cache miss calls
        // requestTypeList on it at once.
        if (this.defendType == 0) {
            this.presenter = new DefendTypeSelectActivityPresenter(this);
        } else {
            this.presenter = new DetectorTypeSelectActivityPresenter(this);
        }
        this.adapter = new DefendTypeAdapter(this, this.typeList, this.defendType);
        this.adapter.callback = this;
        this.mDetectorTypeLv.setAdapter(this.adapter);
        this.mDetectorTypeLv.setOnItemClickListener(this);
        // A cache hit is shown immediately with no request and no change to the loading layouts; a
        // miss leaves the list empty until onTypeListLoaded fills it.
        if (AlarmHostCache.INSTANCE.getTypeList(this.deviceSerial, this.defendType) != null) {
            List<DefendTypeInfo> cachedList = AlarmHostCache.INSTANCE.getTypeList(this.deviceSerial, this.defendType);
            // The flags are written on the cached objects themselves, since addAll copies only
            // references, so the cache keeps this screen's marking.
            for (DefendTypeInfo defendTypeInfo : cachedList) {
                if (defendTypeInfo.getId().equals(this.selectedTypeId)) {
                    defendTypeInfo.setSelect(true);
                } else {
                    defendTypeInfo.setSelect(false);
                }
            }
            this.typeList.addAll(cachedList);
            this.adapter.notifyDataSetChanged();
        } else {
            this.presenter.requestTypeList(this.deviceSerial);
        }
        this.mTitleBar.setButton(this.mTitleBar.leftButton, 0, new BackClickListener(this));
        if (this.defendType == 0) {
            this.mTitleBar.setTitle(getResources().getString(StringRes.host_defend_type));
        } else {
            this.mTitleBar.setTitle(getResources().getString(StringRes.host_detector_type));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes typeList directly, as the list has no header rows. The mark is not
        // moved here; it waits for the presenter's update.
        this.presenter.updateDefendType(this.deviceSerial, this.typeList.get(position).getId(), this.defendId);
    }

    /**
     * Keeps the device's order. E.g. zoneType "instantZone,delayZone" with selectedTypeId
     * "delayZone" yields two entries, the second marked. A response of any other type leaves the
     * list empty, and that empty list is still cached and shown.
     */
    public void onTypeListLoaded(Object response) {
        // Clearing first makes a retry replace the entries instead of appending to them.
        this.typeList.clear();
        String[] typeIds;
        if (response instanceof GetDefendAreaTypeListResp) {
            typeIds = ((GetDefendAreaTypeListResp) response).zoneType.split(",");
            for (int i = 0; i < typeIds.length; i++) {
                DefendTypeInfo defendTypeInfo = new DefendTypeInfo();
                switch (typeIds[i]) {
                    case "24hourAudibleZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_24hour_audible_zone));
                        break;
                    case "24hourAuxiliaryAlarmIn":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_24hour_auxiliary_alarmin));
                        break;
                    case "24hourSlientZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_24hour_slient_zone));
                        break;
                    case "24hourVibrationAlarmIn":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_24hour_vibration_alarmin));
                        break;
                    case "delayZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_delay_zone));
                        break;
                    case "disable":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_disable));
                        break;
                    case "instantZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_instant_zone));
                        break;
                    case "interiorWithDelayZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_interior_with_delay_zone));
                        break;
                    case "keyswitchZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_keyswitch_zone));
                        break;
                    case "perimeterZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_perimeter_zone));
                        break;
                    case "supervisedFireZone":
                        defendTypeInfo.setName(getResources().getString(StringRes.hostdef_supervised_fire_zone));
                        break;
                    default:
                        // An unknown zone id keeps a null name but is still listed under its raw
                        // id.
                        defendTypeInfo.setName(null);
                        break;
                }
                defendTypeInfo.setId(typeIds[i]);
                defendTypeInfo.setSelect(typeIds[i].equals(this.selectedTypeId));
                this.typeList.add(defendTypeInfo);
            }
        } else if (response instanceof GetDetectorTypeListResp) {
            typeIds = ((GetDetectorTypeListResp) response).detecType.split(",");
            for (int i = 0; i < typeIds.length; i++) {
                DefendTypeInfo defendTypeInfo = new DefendTypeInfo();
                String name = null;
                // With no default branch, an unknown detector id leaves name null and is still
                // listed.
                switch (typeIds[i]) {
                    case "activeInfraredDetector":
                        name = getResources().getString(StringRes.hostdet_active_infrared_detector);
                        break;
                    case "combustibleGasDetector":
                        name = getResources().getString(StringRes.hostdet_combustible_gas_detector);
                        break;
                    case "dualTechnologyPirDetector":
                        name = getResources().getString(StringRes.hostdet_dual_technology_pir_detector);
                        break;
                    case "glassBreakDetector":
                        name = getResources().getString(StringRes.hostdet_glass_break_detector);
                        break;
                    case "humidityDetector":
                        name = getResources().getString(StringRes.hostdet_humidity_detector);
                        break;
                    case "magneticContact":
                        name = getResources().getString(StringRes.magnetic_contact);
                        break;
                    case "otherDetector":
                        name = getResources().getString(StringRes.hostdet_other_detector);
                        break;
                    case "panicButton":
                        name = getResources().getString(StringRes.hostdet_panic_button);
                        break;
                    case "passiveInfraredDetector":
                        name = getResources().getString(StringRes.hostdet_passive_infrared_detector);
                        break;
                    case "smokeDetector":
                        name = getResources().getString(StringRes.hostdet_smoke_detector);
                        break;
                    case "temperatureDetector":
                        name = getResources().getString(StringRes.hostdet_temperature_detector);
                        break;
                    case "tripleTechnologyPirDetector":
                        name = getResources().getString(StringRes.hostdet_triple_technology_pir_detector);
                        break;
                    case "vibrationDetector":
                        name = getResources().getString(StringRes.hostdet_vibration_detector);
                        break;
                }
                defendTypeInfo.setName(name);
                defendTypeInfo.setId(typeIds[i]);
                defendTypeInfo.setSelect(typeIds[i].equals(this.selectedTypeId));
                this.typeList.add(defendTypeInfo);
            }
        }
        // The cache slot follows defendType, not the response type. The list object itself is
        // stored, so later changes to typeList, including the clear on a reload, also change the
        // cached entry.
        if (this.defendType == 0) {
            AlarmHostCache.INSTANCE.defendTypeMap.put(this.deviceSerial, this.typeList);
        } else {
            AlarmHostCache.INSTANCE.detectorTypeMap.put(this.deviceSerial, this.typeList);
        }
        this.adapter.notifyDataSetChanged();
    }

    @OnClick({IdRes.close_iv, IdRes.refresh_loading_tv})
    public void onClick(View view) {
        if (view.getId() == IdRes.close_iv) {
            // Fades the detail panel from opaque to clear over 200 ms while hiding it.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            this.mDetectorDetailLayout.setAnimation(alphaAnimation);
            this.mDetectorDetailLayout.setVisibility(View.GONE);
        } else if (view.getId() == IdRes.refresh_loading_tv) {
            // Retry after a failed load; the load state is not changed here.
            this.presenter.requestTypeList(this.deviceSerial);
        }
    }
}
