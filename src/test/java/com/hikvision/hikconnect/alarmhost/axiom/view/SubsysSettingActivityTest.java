/*
 * Subsystem time settings against the cloud stand-in: changes reach the host and show once it
 * accepts them; a refused change leaves the configuration and the row as they were.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import unnamed.AppState;
import unnamed.DrawableResources;
import unnamed.IdRes;

@RunWith(RobolectricTestRunner.class)
public class SubsysSettingActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(Paths.get("stubs/server/seed/time.json"));
        System.setProperty("app.server.url", server.url());
        AppState.getInstance().deviceSerial = "ABC123456";
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * The extra selects the subsystem. Waiting for the presenter's timeConfig makes sure the
     * host's settings have loaded and the rows are filled before a test reads or taps them.
     */
    private static SubsysSettingActivity open(int subsysId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubsysSettingActivity.class)
                .putExtra("com.hikvision.hikconnectEXTRA_SUBSYS_ID", subsysId);
        SubsysSettingActivity a = Robolectric.buildActivity(SubsysSettingActivity.class, intent).setup().get();
        waitFor(() -> a.presenter.timeConfig != null);
        return a;
    }

    /**
     * Returns the drawable resource id the image was created from, for comparing with
     * DrawableResources.
     */
    private static int image(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void changesAreSentToTheHostAndShownOnceAccepted() throws Exception {
        SubsysSettingActivity a = open(1);
        assertEquals("3min", a.mTvSounderTime.getText().toString());
        // While auto arming is off, the arm time row is hidden.
        assertEquals(View.GONE, a.mLyArmTime.getVisibility());

        a.mIvAuroArm.performClick();
        // The flag in timeConfig changes only after the host accepts the change. The icon and the
        // now-shown arm time row are checked after that.
        waitFor(() -> a.presenter.timeConfig.SubSysTime.autoArmingEnable);
        assertEquals(DrawableResources.autologin_on, image(a.mIvAuroArm));
        assertEquals(View.VISIBLE, a.mLyArmTime.getVisibility());

        a.mLyArmTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 7 hours and 5 minutes are shown zero-padded as "07:05".
        waitFor(() -> "07:05".contentEquals(a.mTvArmTime.getText()));

        a.findViewById(IdRes.ly_entry_delay1).performClick();
        Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
        // The entry delay row opens the time select screen with type 1, the current 30 s and an
        // upper bound of 255.
        assertEquals(1, select.getIntExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME_TYPE", 0));
        assertEquals(30, select.getIntExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", 0));
        assertEquals(255, select.getIntExtra("com.hikvision.hikconnectEXTRA_RANGE_MAX", 0));
        shadowOf(a).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", 45));
        waitFor(() -> "45s".contentEquals(a.mTvEntryDelay1.getText()));

        SubsysSettingActivity again = open(1);
        assertTrue(again.presenter.timeConfig.SubSysTime.autoArmingEnable);
        assertEquals("07:05", again.mTvArmTime.getText().toString());
        assertEquals("45s", again.mTvEntryDelay1.getText().toString());
    }

    @Test
    public void aRefusedChangeLeavesConfigAndRowWithTheErrorShown() throws Exception {
        // The seed makes the host refuse changes to subsystem 2.
        SubsysSettingActivity a = open(2);
        a.mIvWeekend.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        // After the refusal the config keeps its old false value, the icon stays off and the
        // waiting dialog is dismissed.
        assertFalse(a.presenter.timeConfig.SubSysTime.weekendsExceptEnable);
        assertEquals(DrawableResources.autologin_off, image(a.mIvWeekend));
        assertFalse(a.waitingDialog.isShowing());
    }
}
