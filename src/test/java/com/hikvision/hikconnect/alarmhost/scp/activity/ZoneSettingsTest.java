/*
 * The zone screens against the cloud stand-in (seed zone.json): HOST10001 accepts every change,
 * HOST10002 refuses them.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.sdk.pre.biz.device.AlarmHostApi;
import com.hikvision.hikconnect.sdk.pre.biz.device.AlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.SubSystemInfo;
import com.ys.devicemgr.DeviceManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import unnamed.IdRes;
import unnamed.PickerDialog;

/**
 * Each activity opened through open is tracked, so tearDown can take every one down even when an
 * assertion fails halfway through a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneSettingsTest {
    /**
     * OK and NO are the two host serials from the seed. X is the common prefix of every intent
     * extra key the screens read, so X + "DEFEND_ID" names the zone-id extra.
     */
    private static final String OK = "HOST10001", NO = "HOST10002", X = "com.hikvision.hikconnect.EXTRA_";
    private CloudServer server;
    /**
     * These are controllers rather than activities, because tearDown needs their lifecycle calls.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts first and its URL goes into the system property before any screen or
        // DeviceManager call, so all requests reach this server.
        server = CloudServer.start(Paths.get("stubs/server/seed/zone.json"));
        System.setProperty("app.server.url", server.url());
        AlarmHostCache.INSTANCE.currentDeviceSerial = OK;
        // Both type maps live in a process-wide cache and would otherwise carry labels from an
        // earlier test into this one.
        AlarmHostCache.INSTANCE.defendTypeMap.clear();
        AlarmHostCache.INSTANCE.detectorTypeMap.clear();
        // The camera list is asked for from the remote side once the URL points here. The
        // camera-link test later expects names such as Porch camera to be available.
        DeviceManager.getCameras().remote();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks through the looper
        // Each controller is paused, stopped and destroyed in that order. The looper is idled
        // first so that queued work has run before teardown.
        opened.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    /**
     * setClass fills in the component on whatever intent is passed, so an intent captured from
     * startActivity can be replayed as is. setup() takes the activity through create, start and
     * resume.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        return c.setup().get();
    }

    /**
     * Only AlarmHostCache selects the host, and it is set before the activity is built. The intent
     * carries just the zone id and the delay flag.
     */
    private DefendSettingActivity zone(String host, int id, boolean delay) throws InterruptedException {
        AlarmHostCache.INSTANCE.currentDeviceSerial = host;
        DefendSettingActivity a = open(DefendSettingActivity.class, new Intent().putExtra(X + "DEFEND_ID", id).putExtra(X + "ISSUPPORT_DELAY", delay));
        // Either outcome ends the wait: a loaded screen hides mMainLoadLayout and a failed load
        // shows mLoadingFailLayout. Callers check which one happened.
        waitFor(() -> a.mMainLoadLayout.getVisibility() == View.GONE || a.mLoadingFailLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Reads the zone straight from host OK, whatever serial is current, so a test can check what
     * was actually stored.
     */
    private static GetDefendAreaDetailResp onHost(int id) {
        return new AlarmHostBiz().getDefendAreaDetail(OK, id).blockingFirst();
    }

    /**
     * Ends each view's text with '|' and puts "-" for any view that is not shown, so hidden rows
     * are part of the expected string. For example, a visible "Front door" followed by a hidden
     * view gives "Front door|-|".
     */
    private static String text(TextView... views) {
        StringBuilder s = new StringBuilder();
        for (TextView v : views) {
            s.append(v.isShown() ? v.getText() : "-").append('|');
        }
        return s.toString();
    }

    @Test
    public void zoneScreenShowsTheDetailAndRetriesAFailedLoad() throws Exception {
        DefendSettingActivity a = zone(OK, 1, true);
        // With delay support on, zone 1 shows both delay rows and the delete button.
        assertEquals("Front door|Delay zone|Magnetic contact|DT0012345|Porch camera|30s|1min|Delete zone|", text(a.mDefendName, a.mDefendType,
                a.mDetectorType, a.mSerialNumTv, a.mIpcNameTv, a.mEnterDelaytime, a.mExitDelaytime, a.findViewById(IdRes.delete_btn)));
        // The same zone opened without delay support hides the enter-delay row.
        assertEquals("-|", text(zone(OK, 1, false).mEnterDelaytime));
        DefendSettingActivity wired = zone(OK, 2, true);
        // Zone 2 hides its serial number, its delays and the delete button.
        assertEquals("-|-|-|", text(wired.mSerialNumTv, wired.mEnterDelaytime, wired.findViewById(IdRes.delete_btn)));

        // Zone 7 is not in the seed, so the load fails. It is then created on the host directly
        // through AlarmHostApi, and the refresh button must load it with its new name.
        DefendSettingActivity missing = zone(OK, 7, true);
        assertEquals(View.VISIBLE, missing.mLoadingFailLayout.getVisibility());
        ApiProvider.get().create(AlarmHostApi.class).setZone(OK, 7, Map.of("zoneName", "New zone", "zoneType", "instantZone", "detectorType", "smokeDetector"));
        missing.findViewById(IdRes.refresh_loading_tv).performClick();
        waitFor(() -> text(missing.mDefendName).equals("New zone|"));
    }

    @Test
    public void bypassShowsTheNewStateOnlyWhenTheHostAccepts() throws Exception {
        // NO runs first. The final toast assertion depends on the accepted OK run adding no later
        // toast of its own.
        for (String host : new String[]{NO, OK}) {
            DefendSettingActivity a = zone(host, 1, true);
            a.mDefendBypass.performClick();
            waitFor(() -> a.mDefendBypassLoading.getVisibility() == View.GONE);
            // The bypass status turns to 1 only on the accepted host and stays 0 on the refused
            // one. In both cases the button comes back once loading ends.
            assertEquals(host.equals(OK) ? 1 : 0, a.defendArea.getBypassStatus());
            assertEquals(View.VISIBLE, a.mDefendBypass.getVisibility());
        }
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, onHost(1).getBypassStatus());
    }

    @Test
    public void deleteClosesTheScreenOnlyWhenTheHostAccepts() throws Exception {
        for (String host : new String[]{NO, OK}) {
            DefendSettingActivity a = zone(host, 1, true);
            // Cleared in each round, so the wait below only sees a toast from this round's delete.
            ShadowToast.reset();
            a.findViewById(IdRes.delete_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
            assertEquals(host.equals(OK), a.isFinishing());
        }
        // Once zone 1 is deleted on OK, a fetch either emits nothing or fails.
        // onErrorReturnItem(true) counts a failure as gone too.
        assertTrue(new AlarmHostBiz().getDefendAreaDetail(OK, 1).isEmpty().onErrorReturnItem(true).blockingGet());
    }

    @Test
    public void typeRowsOpenThePickerAndItsResultUpdatesTheZone() throws Exception {
        DefendSettingActivity a = zone(OK, 1, true);
        a.findViewById(IdRes.defend_type_layout).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        // DEFEND_TYPE 0 opens the picker on zone types, which lists five entries here. The
        // captured intent is then reused to open that picker.
        assertEquals(0, started.getIntExtra(X + "DEFEND_TYPE", -1));
        DetOrDefTypeSelectActivity picker = open(DetOrDefTypeSelectActivity.class, started);
        waitFor(() -> picker.typeList.size() == 5);
        assertTrue(picker.typeList.get(1).isSelect()); // delayZone
        // Picking entry 0 saves it through the host, so the wait is for the mark to move, and the
        // old mark on entry 1 must clear.
        picker.mDetectorTypeLv.performItemClick(null, 0, 0);
        waitFor(() -> picker.typeList.get(0).isSelect());
        assertFalse(picker.typeList.get(1).isSelect());
        picker.onBackPressed();
        // The result is delivered with code 0, and the zone screen still applies the returned
        // intent. The instant zone then hides the enter-delay row.
        shadowOf(a).receiveResult(started, 0, shadowOf(picker).getResultIntent());
        waitFor(() -> text(a.mDefendType, a.mEnterDelaytime).equals("Instant zone|-|"));

        a.findViewById(IdRes.detector_type_layout).performClick();
        started = shadowOf(a).getNextStartedActivityForResult().intent;
        // A hand-built result with CALLBACK_DEFEND_TYPE is applied at once with no wait, and the
        // zone screen shows the label for that detector type.
        shadowOf(a).receiveResult(started, 0, new Intent().putExtra(X + "CALLBACK_DEFEND_TYPE", "smokeDetector"));
        assertEquals("Smoke detector|", text(a.mDetectorType));
    }

    @Test
    public void typePickerKeepsTheMarkWhenRefusedAndOffersRetry() throws Exception {
        AlarmHostCache.INSTANCE.currentDeviceSerial = NO;
        // With host NO, the zone-type picker fails to load and shows its retry layout.
        DetOrDefTypeSelectActivity zoneTypes = open(DetOrDefTypeSelectActivity.class, new Intent().putExtra(X + "DEFEND_TYPE", 0));
        waitFor(() -> zoneTypes.mLoadingFailLayout.getVisibility() == View.VISIBLE);

        // DEFEND_TYPE 1 lists detector types for zone 1, with magneticContact as the current one.
        // A refused pick leaves the mark on entry 0 and shows a toast.
        DetOrDefTypeSelectActivity detectors = open(DetOrDefTypeSelectActivity.class, new Intent().putExtra(X + "DEFEND_TYPE", 1)
                .putExtra(X + "DEFEND_ID", 1).putExtra(X + "DEFEND_TYPE_ID", "magneticContact"));
        waitFor(() -> detectors.typeList.size() == 2);
        detectors.mDetectorTypeLv.performItemClick(null, 1, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(detectors.typeList.get(0).isSelect());
        // The close icon hides the detail layout.
        detectors.mCloseIv.performClick();
        assertEquals(View.GONE, detectors.mDetectorDetailLayout.getVisibility());
    }

    @Test
    public void delayScreenSavesPresetsAndPickedValuesAndTheZoneScreenFollows() throws Exception {
        DefendSettingActivity z = zone(OK, 1, true);
        z.findViewById(IdRes.exit_delaytime_layout).performClick();
        // The exit-delay row starts the delay screen with startActivity, not for a result, so the
        // zone screen has to follow the change some other way.
        AlarmTimeSettingActivity a = open(AlarmTimeSettingActivity.class, shadowOf(z).getNextStartedActivity());
        assertEquals(3, a.adapter.selectedIndex); // 60 s
        // Item 7 opens the custom-time PickerDialog, whose first column starts at 1 for the
        // current 60 s.
        a.mListView.performItemClick(null, 7, 7);
        PickerDialog<?> picker = (PickerDialog<?>) ShadowDialog.getLatestDialog();
        assertEquals(1, picker.columns[0].getValue());
        picker.setTime(1, 45);
        // The listener is called by hand with the columns' values. One minute and 45 seconds make
        // 105 s, which must reach the adapter, the host and the zone screen's "1min45s" text.
        picker.config.timeSetListener.onTimeSet(picker.columns[0].getValue(), picker.columns[1].getValue(), 0, null);
        waitFor(() -> a.adapter.customValue == 105 && a.adapter.selectedIndex == 7);
        assertEquals(105, onHost(1).getOutDelay());
        assertEquals("1min45s|", text(z.mExitDelaytime));

        SubSystemInfo sub = new SubSystemInfo();
        sub.subsysIdx = 1;
        sub.outDelayTime = 60;
        sub.maxDelayTime = 255;
        // key_des_type 1 edits a subsystem given as SubSystemInfo rather than a zone.
        AlarmTimeSettingActivity system = open(AlarmTimeSettingActivity.class, new Intent().putExtra("key_des_type", 1)
                .putExtra("key_origin_value", 30).putExtra(X + "SYSTEM_INFO", sub));
        system.mListView.performItemClick(null, 0, 0);
        waitFor(() -> system.adapter.selectedIndex == 0);
        // A subsystem update with an empty change returns what is stored. This shows that picking
        // item 0 saved inDelayTime 5 and kept outDelayTime at the subsystem's 60.
        assertEquals("{\"inDelayTime\":5,\"outDelayTime\":60}", ApiProvider.get().create(AlarmHostApi.class).setSubsystem(OK, 1, Map.of()).toString());
    }

    @Test
    public void refusedDelayRollsTheListBack() throws Exception {
        AlarmHostCache.INSTANCE.currentDeviceSerial = NO;
        // Both delay types 4 and 3 are tried against the refusing host. The original value of 30
        // must come back as index 2 with customValue 30 after the refusal.
        for (int type : new int[]{4, 3}) {
            AlarmTimeSettingActivity a = open(AlarmTimeSettingActivity.class, new Intent().putExtra("key_des_type", type)
                    .putExtra("key_origin_value", 30).putExtra(X + "DEFEND_ID", 1));
            // Reset each round, so the wait ends on this round's refusal toast.
            ShadowToast.reset();
            a.mListView.performItemClick(null, 0, 0);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(2, a.adapter.selectedIndex);
            assertEquals(30, a.adapter.customValue);
        }
    }

    @Test
    public void renameAndCameraLinkReachTheHostAndTheZoneScreen() throws Exception {
        DefendSettingActivity z = zone(OK, 1, true);
        z.findViewById(IdRes.device_info_layout).performClick();
        Intent started = shadowOf(z).getNextStartedActivityForResult().intent;
        ModifyDefendNameActivity rename = open(ModifyDefendNameActivity.class, started);
        assertEquals("Front door|", text(rename.mNameEt));
        // A name of a single space is rejected at once with a toast. Only the valid name reaches
        // the host and closes the rename screen.
        rename.mNameEt.setText(" ");
        rename.findViewById(IdRes.save_btn).performClick();
        assertEquals("Enter a zone name", ShadowToast.getTextOfLatestToast());
        rename.mNameEt.setText("Main door");
        rename.findViewById(IdRes.save_btn).performClick();
        waitFor(rename::isFinishing);
        assertEquals("Main door", onHost(1).getZoneName());
        // The rename result is delivered with RESULT_OK, and the zone screen then shows the new
        // name without reloading.
        shadowOf(z).receiveResult(started, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("Main door|", text(z.mDefendName));

        z.findViewById(IdRes.connect_ipc_layout).performClick();
        // The camera screen is started without a result. The same intent is opened twice: once to
        // link Garage camera and once to unlink.
        started = shadowOf(z).getNextStartedActivity();
        ListView list = open(DetectorBindCameraActivity.class, started).mCameraLv;
        assertEquals("Porch camera", list.getItemAtPosition(list.getCheckedItemPosition()));
        // The loop starts at 1 because position 0 is the no-camera entry, and it clicks whichever
        // row is labelled Garage camera.
        for (int i = 1; i < list.getCount(); i++) {
            if ("Garage camera".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        waitFor(() -> text(z.mIpcNameTv).equals("Garage camera|"));
        assertEquals("CAM100002", onHost(1).getChanSerialNum());
        open(DetectorBindCameraActivity.class, started).mCameraLv.performItemClick(null, 0, 0); // "No camera"
        // Unlinking empties the camera name, so text gives "|", and the host's link channel index
        // becomes 0.
        waitFor(() -> text(z.mIpcNameTv).equals("|"));
        assertEquals(0, onHost(1).getLinkChanIdx());
    }
}
