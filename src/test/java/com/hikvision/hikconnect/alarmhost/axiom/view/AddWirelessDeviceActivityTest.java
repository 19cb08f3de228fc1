/*
 * Adding a wireless device against the cloud stand-in (seed add.json): the pickers' results, the
 * submit rules and refusals, the add request per type, success and a host's refusal.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.Launcher;
import com.hikvision.hikconnect.alarmhost.axiom.constant.ErrorHandler;
import com.hikvision.hikconnect.alarmhost.axiom.main.AxiomMainNewActivity;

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
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiProvider;
import unnamed.CodeEvent;
import unnamed.IdRes;

@RunWith(RobolectricTestRunner.class)
public class AddWirelessDeviceActivityTest {
    interface Store {
        @GET("alarmhost/{serial}/{doc}")
        Object get(@Path("serial") String serial, @Path(value = "doc", encoded = true) String doc) throws Exception;
    }

    private CloudServer server;
    /**
     * Codes taken from every CodeEvent posted while this instance is registered, in arrival order.
     * The tests compare the whole list, for example [3] after a hub add, so one add must post
     * exactly one code.
     */
    final List<Object> events = new ArrayList<>();

    /**
     * EventBus calls this on each posted CodeEvent; with the default thread mode it runs on the
     * posting thread.
     */
    @Subscribe
    public void onCode(CodeEvent event) {
        events.add(event.code);
    }

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(Paths.get("stubs/server/seed/add.json"));
        System.setProperty("app.server.url", server.url());
        // Unregistered in tearDown, so an earlier test's instance stops collecting codes once its
        // test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    static Object stored(String serial, String doc) throws Exception {
        return ApiProvider.get().create(Store.class).get(serial, doc);
    }


    /**
     * Depth-first search from v that returns the first view, in child order, whose text equals
     * text; it returns null when none matches. contentEquals compares characters, so styled text
     * matches too.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row that opens a picker, taps the choices there and hands its result back. */
    static void pick(Activity a, int row, String... choices) throws Exception {
        a.findViewById(row).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        for (String choice : choices) {
            waitFor(() -> byText(picker.getWindow().getDecorView(), choice) != null);
            byText(picker.getWindow().getDecorView(), choice).performClick();
        }
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The host is set before the build, so the screen is created for that host.
     */
    private static AddWirelessDeviceActivity open(String host) {
        Launcher.setHost(host);
        return Robolectric.buildActivity(AddWirelessDeviceActivity.class).setup().get();
    }

    /**
     * Replaces the serial field's text and then taps submit. The button's own checks decide
     * whether anything is sent.
     */
    private static void submit(Activity a, String serial) {
        ((EditText) a.findViewById(IdRes.serial_num_tv)).setText(serial);
        a.findViewById(IdRes.submit_btn).performClick();
    }

    @Test
    public void hubKeypadOrSirenNeedsTypeSubsystemsAndSerialThenIsAdded() throws Exception {
        AddWirelessDeviceActivity a = open("AXH000001");
        // With no type chosen, the submit is refused with a toast, even though the serial is
        // valid.
        submit(a, "Q12345678");
        assertEquals("Choose the device type", ShadowToast.getTextOfLatestToast());

        pick(a, IdRes.select_type_layout, "Keypad");
        // On this host a keypad also needs a subsystem, so submit stays disabled until one is
        // picked.
        assertFalse(a.findViewById(IdRes.submit_btn).isEnabled());
        pick(a, IdRes.select_subsys_layout, "Garage");
        assertEquals("Garage", text(a, IdRes.tv_subsys));
        assertTrue(a.findViewById(IdRes.submit_btn).isEnabled());

        // Eight characters are refused and nine are accepted, so nine is the smallest valid
        // length.
        submit(a, "Q1234567");
        assertEquals("Enter a valid serial number (at least 9 characters)", ShadowToast.getTextOfLatestToast());
        submit(a, "Q12345678");
        waitFor(a::isFinishing);
        // The keypad is stored as type 7 with the single subsystem 2 that was picked as "Garage".
        assertEquals("[{type=7.0, serialNo=Q12345678, subsystem=2.0}]", stored("AXH000001", "wirelessDevices").toString());
        assertEquals(List.of(3), events);
        assertEquals(AxiomMainNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        AddWirelessDeviceActivity b = open("AXH000001");
        pick(b, IdRes.select_type_layout, "Siren");
        // The siren's picker allows several subsystems, so it only closes on "OK". The names are
        // joined with a comma and no space.
        pick(b, IdRes.select_subsys_layout, "Ground floor", "Office", "OK");
        assertEquals("Ground floor,Office", text(b, IdRes.tv_subsys));
        submit(b, "S12345678");
        waitFor(b::isFinishing);
        // Entry 1 is the siren, since the keypad added earlier in this test stays stored at entry
        // 0. A multi-subsystem device is stored under "subsystems" as a list, not under
        // "subsystem".
        assertEquals("{type=5.0, serialNo=S12345678, subsystems=[1.0, 3.0]}", ((List<?>) stored("AXH000001", "wirelessDevices")).get(1).toString());
    }

    @Test
    public void hybridNeedsReceiverAndSubsystemAndShowsTheHostsRefusal() throws Exception {
        AddWirelessDeviceActivity a = open("AXY000001");
        // Host AXY000001 is a hybrid host, and its devices need a wireless receiver.
        pick(a, IdRes.select_type_layout, "Detector");
        ((EditText) a.findViewById(IdRes.serial_num_tv)).setText("D12345678");
        // The type and serial are set but no receiver is chosen yet, so submit stays disabled.
        assertFalse(a.findViewById(IdRes.submit_btn).isEnabled());
        pick(a, IdRes.select_wirelesss_recv_layout, "Wireless receiver 2");
        a.findViewById(IdRes.submit_btn).performClick();
        waitFor(a::isFinishing);
        // On this host the detector goes into "zones", with the receiver number ("Wireless
        // receiver 2") stored as address 2.
        assertEquals("[{type=1.0, serialNo=D12345678, address=2.0}]", stored("AXY000001", "zones").toString());
        // The hybrid add posts code 2, not the 3 that the hub add posts.
        assertEquals(List.of(2), events);

        AddWirelessDeviceActivity b = open("AXY000001");
        pick(b, IdRes.select_type_layout, "Keypad");
        pick(b, IdRes.select_wirelesss_recv_layout, "Wireless receiver 1");
        submit(b, "K12345678");
        // On a hybrid host a keypad needs a subsystem as well, and submitting without one gives
        // this toast.
        assertEquals("Choose the linked subsystem", ShadowToast.getTextOfLatestToast());
        pick(b, IdRes.select_subsys_layout, "Not related");
        b.findViewById(IdRes.submit_btn).performClick();
        String refusal = b.getString(ErrorHandler.ERROR_CODE.DEV_ALREADY_ADDED.getResId());
        waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open for another try.
        assertFalse(b.isFinishing());

        AddWirelessDeviceActivity c = open("AXY000001");
        pick(c, IdRes.select_type_layout, "Keypad");
        ((EditText) c.findViewById(IdRes.serial_num_tv)).setText("K12345678");
        pick(c, IdRes.select_subsys_layout, "Not related");
        // With no receiver picked, submit stays disabled even with the type, serial and subsystem
        // set.
        assertFalse(c.findViewById(IdRes.submit_btn).isEnabled());
    }
}
