/*
 * The zone screens against the cloud stand-in (seed zone.json): HOST10001 accepts every change,
 * HOST10002 refuses them.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hikvision.hikconnect.sdk.pre.biz.device.AlarmHostApi;
import com.hikvision.hikconnect.sdk.pre.biz.device.AlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.SubSystemInfo;
import com.ys.devicemgr.DeviceManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import unnamed.AlarmHostCache;
import unnamed.ApiProvider;
import unnamed.PickerDialog;

@RunWith(RobolectricTestRunner.class)
public class ZoneSettingsTest {
    private static final String OK_HOST = "HOST10001";
    private static final String NO_HOST = "HOST10002";
    private CloudServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(Paths.get("stubs/server/seed/zone.json"));
        System.setProperty("app.server.url", server.url());
        AlarmHostCache.INSTANCE.currentDeviceSerial = OK_HOST;
        AlarmHostCache.INSTANCE.defendTypeMap.clear();
        AlarmHostCache.INSTANCE.detectorTypeMap.clear();
        DeviceManager.getCameras().remote();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks before the next test's looper
        shadowOf(Looper.getMainLooper()).idle();
        opened.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        return c.setup().get();
    }

    private DefendSettingActivity zone(String host, int id, boolean supportDelay) throws InterruptedException {
        AlarmHostCache.INSTANCE.currentDeviceSerial = host;
        DefendSettingActivity a = open(DefendSettingActivity.class, new Intent()
                .putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_ID", id)
                .putExtra("com.hikvision.hikconnect.EXTRA_ISSUPPORT_DELAY", supportDelay));
        waitFor(() -> a.mMainLoadLayout.getVisibility() == View.GONE || a.mLoadingFailLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    private static GetDefendAreaDetailResp onHost(int id) {
        return new AlarmHostBiz().getDefendAreaDetail(OK_HOST, id).blockingFirst();
    }

    private static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void zoneScreenShowsTheDetailAndRetriesAFailedLoad() throws Exception {
        DefendSettingActivity a = zone(OK_HOST, 1, true);
        assertEquals("Front door|Delay zone|Magnetic contact|DT0012345|Porch camera|30s|1min", String.join("|", text(a.mDefendName),
                text(a.mDefendType), text(a.mDetectorType), text(a.mSerialNumTv), text(a.mIpcNameTv), text(a.mEnterDelaytime), text(a.mExitDelaytime)));
        assertEquals(View.VISIBLE, a.mDelaySetLayout.getVisibility());
        assertEquals(View.VISIBLE, a.mDeleteContainer.getVisibility());
        assertEquals(View.GONE, zone(OK_HOST, 1, false).mDelaySetLayout.getVisibility());
        DefendSettingActivity wired = zone(OK_HOST, 2, true);
        assertEquals(View.GONE, wired.mLySerial.getVisibility());
        assertEquals(View.GONE, wired.mDelaySetLayout.getVisibility());
        assertEquals(View.GONE, wired.mDeleteContainer.getVisibility());

        DefendSettingActivity missing = zone(OK_HOST, 7, true);
        assertEquals(View.VISIBLE, missing.mLoadingFailLayout.getVisibility());
        // the zone appears on the host, as when it comes back online
        ApiProvider.get().create(AlarmHostApi.class).setZone(OK_HOST, 7, Map.of("zoneName", "New zone", "zoneType", "instantZone", "detectorType", "smokeDetector"));
        missing.findViewById(unnamed.IdRes.refresh_loading_tv).performClick();
        waitFor(() -> missing.mMainContentLayout.getVisibility() == View.VISIBLE);
        assertEquals("New zone", text(missing.mDefendName));
    }

    @Test
    public void bypassShowsTheNewStateOnlyWhenTheHostAccepts() throws Exception {
        DefendSettingActivity a = zone(OK_HOST, 1, true);
        a.mDefendBypass.performClick();
        waitFor(() -> a.mDefendBypassLoading.getVisibility() == View.GONE);
        assertEquals(1, a.defendArea.getBypassStatus());
        assertEquals(1, onHost(1).getBypassStatus());

        DefendSettingActivity refused = zone(NO_HOST, 1, true);
        refused.mDefendBypass.performClick();
        waitFor(() -> refused.mDefendBypassLoading.getVisibility() == View.GONE);
        assertEquals(0, refused.defendArea.getBypassStatus());
        assertEquals(View.VISIBLE, refused.mDefendBypass.getVisibility());
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteClosesTheScreenOnlyWhenTheHostAccepts() throws Exception {
        for (String host : new String[]{NO_HOST, OK_HOST}) {
            DefendSettingActivity a = zone(host, 1, true);
            ShadowToast.reset();
            a.findViewById(unnamed.IdRes.delete_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
            assertEquals(host.equals(OK_HOST), a.isFinishing());
        }
        assertTrue(new AlarmHostBiz().getDefendAreaDetail(OK_HOST, 1).onErrorReturnItem(new GetDefendAreaDetailResp()).blockingFirst().zoneName == null);
    }

    @Test
    public void typeRowsOpenThePickerAndItsResultUpdatesTheZone() throws Exception {
        DefendSettingActivity a = zone(OK_HOST, 1, true);
        a.findViewById(unnamed.IdRes.defend_type_layout).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(0, started.getIntExtra("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE", -1));
        assertEquals("delayZone", started.getStringExtra("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE_ID"));

        DetOrDefTypeSelectActivity picker = open(DetOrDefTypeSelectActivity.class, started);
        waitFor(() -> picker.typeList.size() == 5);
        assertTrue(picker.typeList.get(1).isSelect());
        picker.mDetectorTypeLv.performItemClick(null, 0, 0);
        waitFor(() -> picker.typeList.get(0).isSelect());
        assertFalse(picker.typeList.get(1).isSelect());
        picker.onBackPressed();
        shadowOf(a).receiveResult(started, 0, shadowOf(picker).getResultIntent());
        waitFor(() -> text(a.mDefendType).equals("Instant zone"));
        assertEquals(View.GONE, a.mDelaySetLayout.getVisibility());

        a.findViewById(unnamed.IdRes.detector_type_layout).performClick();
        started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, 0, new Intent().putExtra("com.hikvision.hikconnect.EXTRA_CALLBACK_DEFEND_TYPE", "smokeDetector"));
        assertEquals("Smoke detector", text(a.mDetectorType));
    }

    @Test
    public void typePickerKeepsTheMarkWhenRefusedAndOffersRetry() throws Exception {
        AlarmHostCache.INSTANCE.currentDeviceSerial = NO_HOST;
        Intent intent = new Intent().putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE", 0);
        DetOrDefTypeSelectActivity zoneTypes = open(DetOrDefTypeSelectActivity.class, intent);
        waitFor(() -> zoneTypes.mLoadingFailLayout.getVisibility() == View.VISIBLE);

        DetOrDefTypeSelectActivity detectors = open(DetOrDefTypeSelectActivity.class, new Intent()
                .putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE", 1).putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_ID", 1)
                .putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_TYPE_ID", "magneticContact"));
        waitFor(() -> detectors.typeList.size() == 2);
        detectors.mDetectorTypeLv.performItemClick(null, 1, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(detectors.typeList.get(0).isSelect());
        assertEquals("magneticContact", detectors.selectedTypeId);
        detectors.mCloseIv.performClick();
        assertEquals(View.GONE, detectors.mDetectorDetailLayout.getVisibility());
    }

    @Test
    public void delayScreenSavesPresetsAndPickedValuesAndTheZoneScreenFollows() throws Exception {
        DefendSettingActivity z = zone(OK_HOST, 1, true);
        z.findViewById(unnamed.IdRes.exit_delaytime_layout).performClick();
        Intent started = shadowOf(z).getNextStartedActivity();
        assertEquals(5, started.getIntExtra("key_des_type", 0));
        AlarmTimeSettingActivity a = open(AlarmTimeSettingActivity.class, started);
        assertEquals(3, a.adapter.selectedIndex);
        a.mListView.performItemClick(null, 7, 7);
        PickerDialog<?> picker = (PickerDialog<?>) ShadowDialog.getLatestDialog();
        assertEquals(1, picker.columns[0].getValue());
        picker.setTime(1, 45);
        picker.config.timeSetListener.onTimeSet(picker.columns[0].getValue(), picker.columns[1].getValue(), 0, null);
        waitFor(() -> a.adapter.customValue == 105 && a.adapter.selectedIndex == 7);
        assertEquals(105, onHost(1).getOutDelay());
        assertEquals("1min45s", text(z.mExitDelaytime));

        SubSystemInfo sub = new SubSystemInfo();
        sub.subsysIdx = 1;
        sub.outDelayTime = 60;
        sub.maxDelayTime = 255;
        AlarmTimeSettingActivity system = open(AlarmTimeSettingActivity.class, new Intent().putExtra("key_des_type", 1)
                .putExtra("key_origin_value", 30).putExtra("com.hikvision.hikconnect.EXTRA_SYSTEM_INFO", sub));
        system.mListView.performItemClick(null, 0, 0);
        waitFor(() -> system.adapter.selectedIndex == 0);
        assertEquals("{\"inDelayTime\":5,\"outDelayTime\":60}", ApiProvider.get().create(AlarmHostApi.class)
                .setSubsystem(OK_HOST, 1, Collections.emptyMap()).toString());
    }

    @Test
    public void refusedDelayRollsTheListBack() throws Exception {
        AlarmHostCache.INSTANCE.currentDeviceSerial = NO_HOST;
        for (int type : new int[]{4, 3}) {
            AlarmTimeSettingActivity a = open(AlarmTimeSettingActivity.class, new Intent().putExtra("key_des_type", type)
                    .putExtra("key_origin_value", 30).putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_ID", 1));
            ShadowToast.reset();
            a.mListView.performItemClick(null, 0, 0);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(2, a.adapter.selectedIndex);
            assertEquals(30, a.adapter.customValue);
        }
    }

    @Test
    public void renameAndCameraLinkReachTheHostAndTheZoneScreen() throws Exception {
        DefendSettingActivity z = zone(OK_HOST, 1, true);
        z.findViewById(unnamed.IdRes.device_info_layout).performClick();
        Intent started = shadowOf(z).getNextStartedActivityForResult().intent;
        ModifyDefendNameActivity rename = open(ModifyDefendNameActivity.class, started);
        assertEquals("Front door", text(rename.mNameEt));
        rename.mNameEt.setText(" ");
        rename.findViewById(unnamed.IdRes.save_btn).performClick();
        assertEquals("Enter a zone name", ShadowToast.getTextOfLatestToast());
        rename.mNameEt.setText("Main door");
        rename.findViewById(unnamed.IdRes.save_btn).performClick();
        waitFor(rename::isFinishing);
        assertEquals("Main door", onHost(1).getZoneName());
        shadowOf(z).receiveResult(started, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("Main door", text(z.mDefendName));

        z.findViewById(unnamed.IdRes.connect_ipc_layout).performClick();
        started = shadowOf(z).getNextStartedActivity();
        DetectorBindCameraActivity bind = open(DetectorBindCameraActivity.class, started);
        android.widget.ListView list = bind.mCameraLv;
        assertEquals("No camera", list.getItemAtPosition(0));
        assertEquals("Porch camera", list.getItemAtPosition(list.getCheckedItemPosition()));
        for (int i = 1; i < list.getCount(); i++) {
            if ("Garage camera".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        waitFor(bind::isFinishing);
        assertEquals("Garage camera", text(z.mIpcNameTv));
        assertEquals("CAM100002", onHost(1).getChanSerialNum());
        DetectorBindCameraActivity unbind = open(DetectorBindCameraActivity.class, started);
        unbind.mCameraLv.performItemClick(null, 0, 0);
        waitFor(unbind::isFinishing);
        assertEquals("", text(z.mIpcNameTv));
        assertEquals(0, onHost(1).getLinkChanIdx());
    }
}
