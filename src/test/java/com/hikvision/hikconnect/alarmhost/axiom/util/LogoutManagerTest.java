/*
 * The auto logout on Robolectric's clock: five minutes without operation on a host screen open
 * the host's user check once; an operation restarts the timer; leaving the screen stops it.
 */
package com.hikvision.hikconnect.alarmhost.axiom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomActivity;
import com.hikvision.hikconnect.alarmhost.axiom.view.UserVerifyActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppState;

/**
 * Drives LogoutManager's timer on Robolectric's paused main looper, moving its clock by whole
 * minutes through idle. setUp marks the app logged in. tearDown logs out and cancels the
 * singleton's timer, so it cannot fire during a later test. The one test takes a single screen
 * through leaving, resuming, a touch and quiet minutes. After each step it checks whether
 * UserVerifyActivity was started.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.getInstance().isLoggedIn = true;
        AppState.getInstance().isLoggingOut = false;
    }

    @After
    public void tearDown() {
        AppState.getInstance().isLoggedIn = false;
        LogoutManager.Companion.getInstance().cancelTimer();
    }

    private static void idle(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void fiveIdleMinutesOpenTheUserCheckOnceUnlessTheUserLeft() {
        ActivityController<BaseAxiomActivity> controller = Robolectric.buildActivity(BaseAxiomActivity.class).setup();
        controller.userLeaving();
        // After userLeaving, ten quiet minutes start nothing, so the timer is stopped.
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Pausing and resuming the screen starts the timer again from zero.
        BaseAxiomActivity screen = controller.pause().resume().get();
        idle(4);
        // The touch at minute 4 resets the timer, so four more minutes start nothing, and the
        // fifth minute after the touch opens the check with login type 3.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(4);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserVerifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("com.hikvision.hikconnectEXTRA_EN_LOGIN_TYPE", 0));
        // Ten more minutes start nothing, so the check opens only once.
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
