/*
 * The attendance device page against the cloud stand-in: the rows, the door states, the live play
 * prepared for the devices that allow preview, the empty and reload rows, and each kind of door
 * status reply.
 */
package com.hikvision.hikconnect.attendance.page.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.attendance.list.adapter.model.AttendanceEmptyModel;
import com.hikvision.hikconnect.attendance.list.adapter.model.CardDeviceDividerModel;
import com.hikvision.hikconnect.attendance.list.adapter.model.ReloadModel;
import com.hikvision.hikconnect.ysplayer.api.arouter.OpenPlayerInit;
import com.hikvision.hikconnect.ysplayer.api.arouter.api.IOpenPlayerInit;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudstub.CloudServer;
import unnamed.AttendanceDeviceItemModel;
import unnamed.DoorStatusCache;
import unnamed.IdRes;

/**
 * Each test starts its own CloudServer inside open, so stop assumes open was called in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceDeviceListPresenterTest {
    private CloudServer server;
    /**
     * This is the live map held by DoorStatusCache, not a copy. Writes the screen makes are
     * visible here, and clear() in the Before method empties it for each test.
     */
    private final Map<String, Integer> states = DoorStatusCache.INSTANCE.getRemoteOpenStates();

    @Before
    public void clear() {
        states.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The URL property is set before the activity is built, so its first load goes to this seed.
     * settle lets that load and the door-status requests finish.
     */
    private AttendanceDeviceActivity open(Path seed) throws Exception {
        server = CloudServer.start(seed);
        System.setProperty("app.server.url", server.url());
        AttendanceDeviceActivity activity = Robolectric.buildActivity(AttendanceDeviceActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Writes an inline JSON seed to a temporary file, because CloudServer.start takes a path.
     */
    private static Path seed(String json) throws Exception {
        return Files.writeString(Files.createTempFile("attendance", ".json"), json);
    }

    /**
     * Builds one device entry with preview switched off. For example, device("BAD", 1, 1) gives
     * {"deviceSerial":"BAD","deviceName":"BAD","status":1,"enablePreview":0,"openDoorRemote":1}.
     */
    private static String device(String serial, int status, int remote) {
        return "{\"deviceSerial\":\"" + serial + "\",\"deviceName\":\"" + serial + "\",\"status\":" + status
                + ",\"enablePreview\":0,\"openDoorRemote\":" + remote + "}";
    }

    /**
     * Idles the main looper every 50 ms until it has been found idle six passes in a row, with a
     * cap of 100 passes (about 5 s of sleep). Any pass that finds pending work resets the count,
     * so replies from background threads get time to post back.
     */
    static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 6 && i < 100; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /**
     * Asks the adapter for a fresh row view with no recycled view, so the text comes from the
     * current data even if the list never laid out.
     */
    private static String rowText(AttendanceDeviceActivity activity, int position, int textId) {
        ListView list = activity.findViewById(IdRes.attendance_device_list);
        return ((TextView) activity.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void showsEachDeviceAndDivider_preparesPreviewDevices_andTheirDoorStates() throws Exception {
        AttendanceDeviceActivity activity = open(Paths.get("stubs/server/seed/attendance.json"));

        // The seed's three devices are each followed by a divider, which gives six items with
        // device rows at 0, 2 and 4.
        assertEquals(6, activity.getItems().size());
        for (int i = 0; i < 6; i += 2) {
            assertTrue(activity.getItems().get(i) instanceof AttendanceDeviceItemModel);
            assertTrue(activity.getItems().get(i + 1) instanceof CardDeviceDividerModel);
        }
        assertEquals("Door closed, can be opened remotely", rowText(activity, 0, IdRes.attendance_door_state));
        assertEquals("Door open", rowText(activity, 2, IdRes.attendance_door_state));
        assertEquals("Door state unknown", rowText(activity, 4, IdRes.attendance_door_state));
        // ATT000003 gets no entry, which matches its "Door state unknown" row.
        assertEquals(Integer.valueOf(1), states.get("ATT000001"));
        assertEquals(Integer.valueOf(2), states.get("ATT000002"));
        assertNull(states.get("ATT000003"));

        // The player service is fetched through ARouter and cast to OpenPlayerInit. Only ATT000001
        // and ATT000003 must have been prepared, each with its appKey and accessToken.
        OpenPlayerInit player = (OpenPlayerInit) ARouter.getInstance().navigation(IOpenPlayerInit.class);
        assertEquals(Set.of("ATT000001", "ATT000003"), player.getPlayDevices().keySet());
        Map<String, Object> play = player.getPlayDevices().get("ATT000001");
        assertEquals("att-appkey-0001", play.get("appKey"));
        assertEquals("at.att0001.secret", play.get("accessToken"));
    }

    @Test
    public void failedLoadShowsReloadRow_whichLoadsAgain_andAnEmptyListShowsTheEmptyRow() throws Exception {
        // The seed "{}" has no device route, so the load fails and leaves a single reload row.
        AttendanceDeviceActivity activity = open(seed("{}"));
        assertEquals(1, activity.getItems().size());
        assertTrue(activity.getItems().get(0) instanceof ReloadModel);

        // The running server's device route is replaced with an empty list before the reload row
        // is clicked, so the second load succeeds and shows the empty row.
        put("/saas/attendance/devices", "[]");
        ListView list = activity.findViewById(IdRes.attendance_device_list);
        list.performItemClick(null, 0, 0);
        settle();
        assertEquals(1, activity.getItems().size());
        assertTrue(activity.getItems().get(0) instanceof AttendanceEmptyModel);
    }

    @Test
    public void badRepliesAndErrorsResetTheDoorState_goodRepliesSetIt() throws Exception {
        // The four entries are set to 1 in advance, so the final map proves they were removed
        // rather than left alone.
        for (String serial : new String[]{"BAD", "EMPTY", "NODATA", "FAIL"}) {
            states.put(serial, 1);
        }
        // BAD has errorCode 1, EMPTY has an empty status list, NODATA has no data and FAIL has no
        // route at all. OFFLINE has status 0 but still gets a reply with data.
        AttendanceDeviceActivity activity = open(seed("{\"/saas/attendance/devices\": ["
                + device("BAD", 1, 1) + "," + device("EMPTY", 1, 1) + "," + device("NODATA", 1, 1) + ","
                + device("FAIL", 1, 1) + "," + device("OFFLINE", 0, 1) + "],"
                + "\"/saas/attendance/doorStatus/BAD\": {\"errorCode\": \"1\", \"data\": {\"magneticStatus\": [\"open\"]}},"
                + "\"/saas/attendance/doorStatus/EMPTY\": {\"errorCode\": \"0\", \"data\": {\"magneticStatus\": []}},"
                + "\"/saas/attendance/doorStatus/NODATA\": {\"errorCode\": \"0\"},"
                + "\"/saas/attendance/doorStatus/OFFLINE\": {\"errorCode\": \"0\", \"data\": {\"magneticStatus\": [\"closed\", \"open\"]}}}"));

        // Only OFFLINE keeps a state. Its row sits at 8, the fifth device times two.
        assertEquals(Map.of("OFFLINE", 2), states);
        assertEquals("Door closed", rowText(activity, 8, IdRes.attendance_door_state));
    }

    /**
     * First POSTs to session and pulls sessionId out of the reply body with the regex. It then
     * PUTs the JSON on the path without its leading slash, since server.url() is used as a prefix.
     * For example, "/saas/attendance/devices" becomes url + "saas/attendance/devices".
     */
    private void put(String path, String json) throws Exception {
        HttpURLConnection session = (HttpURLConnection) new URL(server.url() + "session").openConnection();
        session.setRequestMethod("POST");
        String id = new String(session.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"sessionId\":\"([^\"]+)\".*", "$1");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
        c.setRequestMethod("PUT");
        c.setRequestProperty("sessionId", id);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
