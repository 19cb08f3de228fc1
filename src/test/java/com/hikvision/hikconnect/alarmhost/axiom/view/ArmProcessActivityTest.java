/*
 * The arm screen against the cloud stand-in: it arms at once, shows the state and the exit-delay
 * countdown, the links send the requests again, back is ignored, and a host's refusal is shown.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import unnamed.AppState;
import unnamed.IdRes;
import unnamed.SubSystemRequest;

@RunWith(RobolectricTestRunner.class)
public class ArmProcessActivityTest {
    /**
     * Started in open, not in a setup method, because one test needs a changed seed.
     */
    private CloudServer server;

    /**
     * The serial is put on the shared AppState before the build, so the screen works on host
     * ABC123456. A null way leaves the arm-way extra empty.
     */
    private ArmProcessActivity open(Path seed, int subsysId, String way) throws Exception {
        server = CloudServer.start(seed);
        System.setProperty("app.server.url", server.url());
        AppState.getInstance().deviceSerial = "ABC123456";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmProcessActivity.class)
                .putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_SUBSYSID", subsysId)
                .putExtra("com.hikvision.hikconnectEXTRA_ARM_WAY", way);
        return Robolectric.buildActivity(ArmProcessActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private static String text(ArmProcessActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void armsAtOnceCountsDownAndDisarmsAgain() throws Exception {
        ArmProcessActivity a = open(Paths.get("stubs/server/seed/arm.json"), 1, "away");
        // The status text changes only once the arm request has been answered. The test then
        // checks the host's stored state directly.
        waitFor(() -> text(a, IdRes.tv_status).equals("Away armed"));
        assertEquals("away", new SubSystemRequest("ABC123456").get().SubSysList.get(0).arming);
        assertEquals(View.VISIBLE, a.findViewById(IdRes.rly_time).getVisibility());
        // The exit delay starts its countdown at 10.
        assertEquals("10", text(a, IdRes.tv_time));
        // Running the main looper for 3.5 s lets three whole seconds pass, so 10 becomes 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("7", text(a, IdRes.tv_time));

        // Back is ignored while this screen runs, so the activity does not finish.
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // The disarm link sends a request of its own, and the host's first subsystem becomes
        // "disarm".
        a.findViewById(IdRes.tv_disarm).performClick();
        waitFor(() -> text(a, IdRes.tv_status).equals("Disarmed"));
        assertEquals("disarm", new SubSystemRequest("ABC123456").get().SubSysList.get(0).arming);
    }

    @Test
    public void withoutAnArmWayTheArmLinkArmsAtHome() throws Exception {
        ArmProcessActivity a = open(Paths.get("stubs/server/seed/arm.json"), 1, null);
        waitFor(() -> text(a, IdRes.tv_status).equals("Stay armed"));
        a.findViewById(IdRes.tv_disarm).performClick();
        waitFor(() -> text(a, IdRes.tv_status).equals("Disarmed"));
        // With no arm way given, the arm link arms in stay mode, shown as "Stay armed".
        a.findViewById(IdRes.tv_arm).performClick();
        waitFor(() -> text(a, IdRes.tv_status).equals("Stay armed"));
        assertEquals("stay", new SubSystemRequest("ABC123456").get().SubSysList.get(0).arming);
    }

    @Test
    public void aRefusalShowsTheHostsMessageAndKeepsTheState() throws Exception {
        // A temporary copy of arm.json is used, with a "/_faults" entry added as the first key of
        // its top-level object by replacing the first "{". The entry makes the subsystems PUT
        // answer with status 200 but put an errorCode in the body.
        Path seed = Files.createTempFile("arm", ".json");
        Files.writeString(seed, Files.readString(Paths.get("stubs/server/seed/arm.json")).replaceFirst("\\{",
                "{\"/_faults\": {\"PUT /alarmhost/ABC123456/subsystems\": {\"status\": 200, \"body\": {\"errorCode\": 1073774592}}},"));
        ArmProcessActivity a = open(seed, -1, "away");
        waitFor(() -> "Arming failed.".equals(ShadowToast.getTextOfLatestToast()));
        // The status stays hidden because arming never succeeded.
        assertEquals(View.GONE, a.findViewById(IdRes.tv_status).getVisibility());
        // The refused request changed nothing, so the second subsystem is still disarmed.
        assertEquals("disarm", new SubSystemRequest("ABC123456").get().SubSysList.get(1).arming);
    }
}
