/*
 * ErrorHandler's reactions: 401 and 400 open the host's user check once, 404 switches off the
 * device's en version option and tells the user once, other codes do nothing; and the constants'
 * lookups.
 */
package com.hikvision.hikconnect.alarmhost.axiom.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hikvision.hikconnect.alarmhost.axiom.view.UserVerifyActivity;
import com.hikvision.hikconnect.sdk.eventbus.RefreshChannelListViewEvent;
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt;
import com.ys.devicemgr.DeviceManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import unnamed.AppState;
import unnamed.DrawableResources;
import unnamed.StringRes;

/**
 * Calls ErrorHandler.handleError with several codes and checks what each one starts, posts or
 * shows, then checks lookups on ChannelStatusEnum, SignalLevel and CardTypeEnum. setUp runs both
 * before and after each test. It resets the shared AppState flag errorHandled and the device
 * serial, so a once-only reaction in one test cannot leak into the next. The 404 test registers
 * this object on the default EventBus and counts RefreshChannelListViewEvent posts through
 * onEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    /**
     * Only the 404 test registers, so only its events are collected here.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;

    @Before
    @After
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.getInstance().errorHandled = false;
        AppState.getInstance().deviceSerial = "ABC123456";
    }

    @Subscribe
    public void onEvent(RefreshChannelListViewEvent event) {
        events.add(event);
    }

    @Test
    public void authFailuresOpenTheUserCheckOnceOtherCodesNothing() {
        ErrorHandler.handleError(403, app);
        ErrorHandler.handleError(0, app);
        // Codes 403 and 0 start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        ErrorHandler.handleError(401, app);
        ErrorHandler.handleError(400, app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserVerifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("com.hikvision.hikconnectEXTRA_EN_LOGIN_TYPE", 0));
        // Of the 401 and 400 calls only one UserVerifyActivity start is recorded, with login type
        // 5; this null shows that the other call started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMissingUriSwitchesOffEnVersionOnce() throws Exception {
        CloudServer server = CloudServer.start(Paths.get("stubs/server/seed/arm.json"));
        System.setProperty("app.server.url", server.url());
        // Device ABC123456 is loaded from the arm.json seed before the server stops, so the later
        // checks look only at this held object and at local effects.
        DeviceInfoExt device = DeviceManager.getDevice("ABC123456").remote();
        server.stop();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        ErrorHandler.handleError(404, screen);
        // Two 404 calls test the once-only rule: one event and one toast, and the screen is
        // finished.
        ErrorHandler.handleError(404, screen);
        EventBus.getDefault().unregister(this);
        assertFalse(device.getStatusInfo().optionals.enVersion);
        assertEquals(1, events.size());
        assertEquals("Encryption version switched off.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void constantsGiveTheirResources() {
        assertEquals(ChannelStatusEnum.connecting, ChannelStatusEnum.Companion.findByName("connecting"));
        // findByName is case-sensitive, so "Connecting" gives null.
        assertNull(ChannelStatusEnum.Companion.findByName("Connecting"));
        assertEquals(SignalLevel.NONE, SignalLevel.Companion.fromSignalValue(0));
        // Value 0 maps to NONE, while 100 and 121 both map to the third level; 100 is checked
        // through its drawable.
        assertEquals(DrawableResources.icon_axiom_signal_3_2, SignalLevel.Companion.fromSignalValue(100).getResId());
        assertEquals(SignalLevel.LEVEL_3, SignalLevel.Companion.fromSignalValue(121));
        assertEquals(StringRes.axiom_patrolCard, CardTypeEnum.patrolCard.getResId());
    }
}
