/*
 * Enrolling a keyfob or a card against the cloud stand-in (seed add.json): the detected device,
 * the name check, saving, the host's error codes, the retry on a registration timeout and the
 * cancel on leaving.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import static com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceActivityTest.stored;
import static com.hikvision.hikconnect.alarmhost.axiom.view.AddWirelessDeviceActivityTest.text;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.hikvision.hikconnect.Launcher;
import com.hikvision.hikconnect.sdk.eventbus.RefreshCardEvent;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import unnamed.CodeEvent;
import unnamed.IdRes;
import unnamed.StringRes;

/**
 * Opens AddCardKeyfobActivity for a host serial and an add type (1 for a keyfob, 2 for a card in
 * these tests). A CloudServer seeded from add.json answers, and each test checks the screen, the
 * records the server holds and the events posted. Every test starts its own server and registers
 * this object on the default EventBus. tearDown unregisters before it stops the server. Host
 * AXH000001 accepts additions, while AXY000001 answers with the timeout dialog and the keyfob
 * limit. The helpers text and stored are borrowed from AddWirelessDeviceActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCardKeyfobActivityTest {
    private CloudServer server;
    /**
     * Holds CodeEvent codes and a "cards" marker for each RefreshCardEvent in arrival order, so
     * the tests can assert the exact sequence.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCode(CodeEvent event) {
        events.add(event.code);
    }

    @Subscribe
    public void onCard(RefreshCardEvent event) {
        events.add("cards");
    }

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(Paths.get("stubs/server/seed/add.json"));
        System.setProperty("app.server.url", server.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static AddCardKeyfobActivity open(String host, int addType) throws Exception {
        // The host is chosen before the activity is built, because the intent carries only the add
        // type.
        Launcher.setHost(host);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardKeyfobActivity.class)
                .putExtra("com.hikvision.hikconnectEXTRA_ADD_REMOTE_CARD", addType);
        return Robolectric.buildActivity(AddCardKeyfobActivity.class, intent).setup().get();
    }

    private static void save(AddCardKeyfobActivity a, String name) {
        ((EditText) a.findViewById(IdRes.et_name)).setText(name);
        // The save may finish later, so callers wait on its outcome.
        a.findViewById(IdRes.btn_save).performClick();
    }

    @Test
    public void keyfobIsShownNamedAndSaved() throws Exception {
        AddCardKeyfobActivity a = open("AXH000001", 1);
        waitFor(() -> a.findViewById(IdRes.btn_save).isShown());
        assertEquals("KF1000002", text(a, IdRes.tv_seq));
        assertEquals("Keyfob 2", text(a, IdRes.et_name));
        assertEquals("Next", text(a, IdRes.btn_save));
        // Opening the screen has already started enrolment on the host.
        assertEquals("start", ((Map<?, ?>) stored("AXH000001", "enrolment")).get("status"));

        save(a, "  ");
        // A name made only of spaces is refused with a toast, and the screen stays open.
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        save(a, "Front door");
        waitFor(a::isFinishing);
        // The new keyfob is added after the existing one, and the local remoteCtrlList grows to
        // two.
        assertEquals("[{seq=KF1000001, name=Keyfob 1}, {seq=KF1000002, name=Front door}]",
                stored("AXH000001", "remoteCtrls").toString());
        assertEquals(2, AppState.getInstance().remoteCtrlList.size());
        // Saving a keyfob posts code 3 and no card refresh.
        assertEquals(List.of(3), events);
    }

    @Test
    public void cardIsSavedWithItsTypeAndRefreshesTheList() throws Exception {
        AddCardKeyfobActivity a = open("AXH000001", 2);
        waitFor(() -> a.findViewById(IdRes.btn_save).isShown());
        assertEquals("CD2000001", text(a, IdRes.tv_seq));
        assertEquals("Next", text(a, IdRes.btn_save));
        save(a, "Guard");
        waitFor(a::isFinishing);
        assertEquals("[{seq=CD2000001, name=Guard, type=operateCard}]", stored("AXH000001", "cards").toString());
        // Saving a card posts only the refresh marker and no CodeEvent.
        assertEquals(List.of("cards"), events);
    }

    @Test
    public void hostErrorsTimeoutRetryAndLeavingCancels() throws Exception {
        AddCardKeyfobActivity card = open("AXY000001", 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(card.getString(StringRes.not_operate_time_limit), shadowOf(retry).getMessage().toString());
        // The negative button gives up instead of retrying and finishes the screen.
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(card::isFinishing);

        AddCardKeyfobActivity a = open("AXY000001", 1);
        waitFor(() -> a.findViewById(IdRes.btn_save).isShown());
        assertEquals("Complete", text(a, IdRes.btn_save));
        // The button shows Complete and is disabled, yet performClick still calls its listener, so
        // the save reaches the host; the host refuses it with the limit toast.
        assertFalse(a.findViewById(IdRes.btn_save).isEnabled());
        save(a, "Back door");
        waitFor(() -> "No more keyfobs can be added (2 added)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("stop", ((Map<?, ?>) stored("AXY000001", "enrolment")).get("status"));
    }
}
