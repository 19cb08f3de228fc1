/*
 * Links one zone of the current alarm host to a camera channel, or unlinks it. Lists "no camera"
 * and the cameras known locally (DeviceManager's cache), checking the one the zone links now
 * (EXTRA_DEVICE_SERIAL / EXTRA_CHANNEL_NO). A tap sets the link on the host, posts a
 * ChannelBindEvent and closes the screen; a refusal shows a toast.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.pre.biz.BizFactory;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.model.camera.CameraInfo;
import com.hikvision.hikconnect.sdk.pre.model.camera.CameraInfoExt;
import com.ys.devicemgr.DeviceManager;

import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmHostCache;
import unnamed.ChannelBindEvent;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class DetectorBindCameraActivity extends BaseActivity {
    /**
     * The zone number on the host, read from EXTRA_DEFEND_ID; it is 0 when the extra is missing,
     * since that is Bundle.getInt's default.
     */
    public int defendId;
    /** Row 0 is "no camera"; row i > 0 is cameras.get(i - 1). */
    public List<CameraInfo> cameras = new ArrayList<>();
    public ListView mCameraLv;
    /** The row of the zone's current link, checked again when a change is refused. */
    public int linkedPosition = 0;
    public BasePresenter presenter = new BasePresenter(this);
    public IAlarmHostBiz alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_detector_bind_camera);
        Bundle extras = getIntent().getExtras();
        defendId = extras.getInt("com.hikvision.hikconnect.EXTRA_DEFEND_ID");
        String linkedSerial = extras.getString("com.hikvision.hikconnect.EXTRA_DEVICE_SERIAL");
        int linkedChannel = extras.getInt("com.hikvision.hikconnect.EXTRA_CHANNEL_NO");
        TitleBar titleBar = findViewById(IdRes.title_bar);
        titleBar.setTitle(StringRes.zone_link_camera);
        titleBar.addBackButton();
        List<String> rows = new ArrayList<>();
        rows.add(getString(StringRes.zone_no_camera));
        // Only the locally cached cameras are listed, with no fetch. Each camera is added to
        // cameras and to rows in step, which keeps row i on cameras.get(i - 1).
        for (CameraInfoExt camera : DeviceManager.getCameras().<List<CameraInfoExt>>local()) {
            CameraInfo info = camera.getCameraInfo();
            cameras.add(info);
            rows.add(info.getCameraName());
            // A camera matches only when both its serial and its channel equal the zone's link.
            // With an empty or missing serial nothing matches, so row 0, "no camera", stays
            // checked; if several cameras match, the last one wins.
            if (!TextUtils.isEmpty(linkedSerial) && linkedSerial.equals(info.deviceSerial) && linkedChannel == info.channelNo) {
                // Read after the add, the list size is the new camera's row: the third cached
                // camera gives cameras.size() 3 and so row 3, because row 0 is "no camera".
                linkedPosition = cameras.size();
            }
        }
        mCameraLv = findViewById(IdRes.camera_lv);
        // Single choice mode moves the check to the tapped row before bind runs, so a refused
        // change has to check linkedPosition again.
        mCameraLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mCameraLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        mCameraLv.setItemChecked(linkedPosition, true);
        mCameraLv.setOnItemClickListener((parent, view, position, id) -> bind(position));
    }

    public void bind(int position) {
        // Row 0 unlinks, sending type 0, an empty serial and channel 0. Row 2 links
        // cameras.get(1), sending type 1 with that camera's serial and channel.
        final int bindType = position == 0 ? 0 : 1;
        final String serial = position == 0 ? "" : cameras.get(position - 1).deviceSerial;
        final int channelNo = position == 0 ? 0 : cameras.get(position - 1).channelNo;
        showWaitingDialog();
        // The link is set on the host whose serial AlarmHostCache holds as current, and the zone
        // is picked by defendId.
        presenter.subscribe(alarmHostBiz.setLinkChannel(AlarmHostCache.INSTANCE.currentDeviceSerial, defendId, serial, channelNo), new DefaultObserver<Unit>() {
            @Override
            public void onNext(Unit unit) {
                dismissWaitingDialog();
                // Posted only after the host accepts, with the same type, serial and channel that
                // were sent, so listeners get the link the host now holds.
                EventBus.getDefault().post(new ChannelBindEvent(bindType, serial, channelNo));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
                // Moves the check back to the row of the link the host still holds.
                mCameraLv.setItemChecked(linkedPosition, true);
                showToast(StringRes.hc_public_operational_fail);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
