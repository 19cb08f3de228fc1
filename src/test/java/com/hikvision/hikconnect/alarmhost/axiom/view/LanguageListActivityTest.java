/*
 * The axiom host's language screen against the cloud stand-in (seed lang.json): a switch the host
 * takes up, one it refuses, one it never takes up, a progress screen that does not end in done, an
 * offline tap, a switch left pending by an earlier visit, and the hybrid host's firmware upgrade.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.pre.model.device.category.DeviceModel;
import com.ys.devicemgr.DeviceManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import unnamed.AppState;
import unnamed.DeviceInfoCache;
import unnamed.IdRes;
import unnamed.IsapiCache;
import unnamed.LanguageApi;
import unnamed.ApiProvider;
import unnamed.LanguageItem;
import unnamed.LanguageSwitchHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguageListActivityTest {
    /**
     * Shared by the static open and by tearDown. Each call to open replaces both, so only the last
     * opened screen is destroyed.
     */
    static CloudServer server;
    static ActivityController<? extends Activity> controller;

    /** Starts the stand-in with lang.json plus override (a seed object, or null), makes serial the current host and opens the screen. */
    public static <A extends Activity> A open(Class<A> screen, String serial, String override) throws Exception {
        Path dir = Files.createTempDirectory("lang");
        Files.copy(Paths.get("stubs/server/seed/lang.json"), dir.resolve("lang.json"));
        if (override != null) {
            Files.writeString(dir.resolve("zz.json"), override);
        }
        server = CloudServer.start(dir);
        System.setProperty("app.server.url", server.url());
        AppState.getInstance().deviceId = serial;
        AppState.getInstance().deviceInfoMap.clear();
        DeviceInfoCache.getInstance().getDeviceInfos().clear();
        IsapiCache.dataMap.clear();
        LanguageSwitchHelper.INSTANCE.removeDeviceInfoEx(serial);
        DeviceManager.getDevice(serial).remote();
        ActivityController<A> c = Robolectric.buildActivity(screen);
        controller = c;
        A a = c.setup().get();
        // the whole load (detail and capability) ends before a test taps: its end dismisses the waiting dialog
        waitFor(() -> list(a).getCount() == 4 && !waiting(a) || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @After
    public void tearDown() {
        // deviceModel is reset because the hybrid test sets it on the shared AppState.
        controller.destroy();
        server.stop();
        AppState.getInstance().deviceModel = null;
    }


    /**
     * True only while the BaseActivity waiting dialog exists and is showing.
     */
    static boolean waiting(Activity a) {
        return ((BaseActivity) a).waitingDialog != null && ((BaseActivity) a).waitingDialog.isShowing();
    }

    public static ListView list(Activity a) {
        return a.findViewById(IdRes.lv_language);
    }

    /**
     * Returns the first item marked selected, or null if no item is marked.
     */
    public static String selected(Activity a) {
        for (int i = 0; i < list(a).getCount(); i++) {
            LanguageItem item = (LanguageItem) list(a).getItemAtPosition(i);
            if (item.getSelected()) {
                return item.getLanguage();
            }
        }
        return null;
    }

    /** Taps the language at position and confirms. */
    public static void switchTo(Activity a, int position) throws InterruptedException {
        list(a).performItemClick(null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !waiting(a));
    }

    /** Runs the progress screen that the language screen started and hands its result back. */
    public static void runProgress(Activity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity progress = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        waitFor(progress::isFinishing);
        shadowOf(a).receiveResult(started, shadowOf(progress).getResultCode(), shadowOf(progress).getResultIntent());
    }

    public static String hostLanguage(String serial) throws Exception {
        return ApiProvider.get().create(LanguageApi.class).getDeviceInfo(serial).languageType.value;
    }

    @Test
    public void switchTakenUpByTheHostSucceeds() throws Exception {
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", null);
        assertEquals("English", selected(a));
        // Position 1 is French and English starts selected. The list order seeded by lang.json is
        // fixed, and the tests rely on it.
        switchTo(a, 1);
        runProgress(a);
        waitFor(a::isFinishing);
        assertEquals("French", hostLanguage("LANG00001"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Language switched.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSwitchPutsTheOldLanguageBack() throws Exception {
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00002", null);
        switchTo(a, 2);
        assertEquals("Switching the language failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("English", selected(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void switchNeverTakenUpFailsAfterThreeChecks() throws Exception {
        // With upgradeStatus -1 in the override, the host never takes up the switch.
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", "{\"/devices/LANG00001/status\": {\"upgradeStatus\": -1}}");
        switchTo(a, 2);
        long start = SystemClock.uptimeMillis();
        waitFor(() -> {
            // Each pass moves the Robolectric clock 100 ms, so "waited" is measured in simulated
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.getTextOfLatestToast() != null;
        });
        // two waits of 2 s between the three checks, and no fourth check
        long waited = SystemClock.uptimeMillis() - start;
        // Three checks have two 2 s gaps between them, about 4000 ms. Under 6000 ms shows that no
        // third wait, and so no fourth check, took place.
        assertTrue(String.valueOf(waited), waited >= 4000 && waited < 6000);
        assertEquals("English", selected(a));
        // A failed switch never starts the progress screen.
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
    }

    @Test
    public void progressEndingOtherThanDoneRestoresAndCloses() throws Exception {
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", null);
        switchTo(a, 1);
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        // Status 3 stands for any ending other than done. English is marked again, the screen
        // closes and the saved pending switch is removed.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(LanguageSwitchProgressActivity.EXTRA_UPGRADE_STATUS, 3));
        assertEquals("English", selected(a));
        assertTrue(a.isFinishing());
        assertNull(LanguageSwitchHelper.INSTANCE.getSwitchInfo("LANG00001", a));
    }

    @Test
    public void offlineTapOnlyWarns() throws Exception {
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", null);
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list(a).performItemClick(null, 1, 1);
        assertEquals("No network. Check the connection and try again.", ShadowToast.getTextOfLatestToast());
        // Only the warning toast appears; no confirm dialog is shown.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void switchLeftPendingResumesOnOpen() throws Exception {
        // Saved before open, as an earlier visit would have saved it: a pending switch from
        // English to German.
        LanguageSwitchHelper.INSTANCE.saveSwitchInfo("LANG00001", "English", "German", RuntimeEnvironment.getApplication());
        // With upgradeStatus 14 the pending switch is resumed. The progress screen starts at once
        // and German is shown as selected.
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", "{\"/devices/LANG00001/status\": {\"upgradeStatus\": 14}}");
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals("German", selected(a));
    }

    @Test
    public void hybridHostUpgradesItsFirmwareLanguage() throws Exception {
        // Set before open so the screen is created for a hybrid host, and tearDown resets it.
        AppState.getInstance().deviceModel = DeviceModel.AXIOM_HYBRID;
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", "{\"/devices/LANG00001/language\": {\"upgradeFirmWareEnabled\": true}}");
        switchTo(a, 3);
        // The hybrid path sends the new language (position 3, Spanish) to the firmware language
        // endpoint, while the host's device info still reports English.
        assertEquals("Spanish", ApiProvider.get().create(LanguageApi.class).getLanguage("LANG00001").language);
        assertEquals("English", hostLanguage("LANG00001"));
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
    }
}
