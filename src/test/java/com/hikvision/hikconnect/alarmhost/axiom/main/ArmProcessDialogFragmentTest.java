/*
 * The arm dialog, given no subsystem id, for all subsystems against the cloud stand-in: with no
 * cached list it loads the subsystems and their names first, arming shows the host's countdown,
 * and the dialog closes at its end.
 */
package com.hikvision.hikconnect.alarmhost.axiom.main;

import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudstub.CloudServer;
import unnamed.AppState;
import unnamed.IdRes;

/**
 * Shows ArmProcessDialogFragment in a bare FragmentActivity with only the arm way "away" as
 * argument, while a CloudServer seeded with arm.json answers the requests. Clearing
 * AppState.subSystemList first makes the dialog load the subsystems, and the status text then
 * names both of them with their state. Clicking arm shows the countdown row starting at 10. Moving
 * the main looper's clock past the countdown must remove the dialog. The server is stopped in
 * finally, so it is also stopped when a wait fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmProcessDialogFragmentTest {

    @Test
    public void loadsTheSubsystemsArmsAllAndClosesAfterTheCountdown() throws Exception {
        CloudServer server = CloudServer.start(Paths.get("stubs/server/seed/arm.json"));
        try {
            System.setProperty("app.server.url", server.url());
            AppState.getInstance().deviceSerial = "ABC123456";
            AppState.getInstance().subSystemList.clear();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ArmProcessDialogFragment dialog = new ArmProcessDialogFragment();
            Bundle args = new Bundle();
            // No subsystem id is put in the arguments, so arming covers all subsystems.
            args.putString("com.hikvision.hikconnectEXTRA_ARM_WAY", "away");
            dialog.setArguments(args);
            dialog.show(host.getSupportFragmentManager(), "arm");

            // The view exists only after show commits the fragment, so the test waits for it
            // before looking up children.
            waitFor(() -> dialog.getView() != null);
            TextView status = dialog.getView().findViewById(IdRes.tv_status);
            // One line per subsystem, name then state, joined by a newline.
            waitFor(() -> status.getText().toString().equals("Ground floor: Disarmed\nGarage: Disarmed"));
            assertEquals(2, AppState.getInstance().subSystemList.size());

            dialog.getView().findViewById(IdRes.tv_arm).performClick();
            waitFor(() -> dialog.getView().findViewById(IdRes.rly_time).getVisibility() == View.VISIBLE);
            assertEquals("10", ((TextView) dialog.getView().findViewById(IdRes.tv_time)).getText().toString());
            // Eleven seconds passes the 10-second countdown by one, so the close has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertFalse(dialog.isAdded());
        } finally {
            server.stop();
        }
    }
}
