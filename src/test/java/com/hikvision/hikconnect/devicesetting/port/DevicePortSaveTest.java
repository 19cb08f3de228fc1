/*
 * The device port screen's save button against the cloud and device stand-ins: the accepted save,
 * the validation rules in their order, the cloud's error codes and a refused login.
 */
package com.hikvision.hikconnect.devicesetting.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.hikvision.hikconnect.sdk.device.DeviceInfoEx;
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt;
import com.ys.devicemgr.DeviceManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class DevicePortSaveTest {
    private CloudServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The URL property must be set before open, because open already asks DeviceManager for the
     * device.
     */
    private void start(Path seed) throws Exception {
        server = CloudServer.start(seed);
        System.setProperty("app.server.url", server.url());
    }

    /**
     * The device is fetched remotely before the screen is built. The first click on save only
     * switches the screen into edit mode (editState 1), so every later click on save submits the
     * form.
     */
    private static DevicePortInfoActivity open(String serial) throws Exception {
        AppState.getInstance().deviceSerial = serial;
        DeviceManager.getDevice(serial).remote();
        DevicePortInfoActivity activity = Robolectric.buildActivity(DevicePortInfoActivity.class).setup().get();
        activity.mSaveBtn.performClick();
        assertEquals(1, activity.editState);
        return activity;
    }

    /**
     * Fills all five fields and submits, then idles the looper as settle does elsewhere: six idle
     * passes in a row, capped at 100. It returns the latest toast, which can still be one from an
     * earlier call if this save showed none.
     */
    private static String save(DevicePortInfoActivity a, String domain, String server, String http, String user, String password) throws Exception {
        a.mDomainNameEdt.setText(domain);
        a.mServerPortEdt.setText(server);
        a.mHttpPortEdt.setText(http);
        a.mUsernameEdt.setText(user);
        a.mPasswordEdt.setText(password);
        a.mSaveBtn.performClick();
        for (int quiet = 0, i = 0; quiet < 6 && i < 100; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void validSave_updatesCloudAndStoredConfig_logsInAndCloses() throws Exception {
        start(Paths.get("stubs/server/seed/port.json"));
        DevicePortInfoActivity a = open("PORT00001");
        assertEquals("frontgate01", a.mDomainNameEdt.getText().toString());
        assertEquals("8000", a.mServerPortEdt.getText().toString());

        // An accepted save shows Saved, closes the screen, updates the cloud device and stores the
        // hiddns config in shared preferences under the serial.
        assertEquals("Saved", save(a, "backgate02", "8100", "8080", "admin", "Gate2024pw"));
        assertTrue(a.isFinishing());
        DeviceInfoEx cloud = DeviceManager.getDevice("PORT00001").<DeviceInfoExt>remote().getDeviceInfo();
        assertEquals("backgate02", cloud.getDeviceDomain());
        assertEquals(8100, cloud.getHiddnsConfig().getMappingHiddnsCmdPort());
        String stored = a.getSharedPreferences("device_hiddns_config", 0).getString("PORT00001", "");
        assertTrue(stored, stored.contains("\"mappingHiddnsHttpPort\":8080"));
    }

    @Test
    public void rulesStopAtTheFirstFailure_portsCheckedOnlyInMappingMode1() throws Exception {
        // PORT00001 uses mapping mode 1, which checks ports. PORT00002 uses mode 0, which skips
        // them.
        start(Files.writeString(Files.createTempFile("port", ".json"),
                "{\"/devices/PORT00001\": {\"deviceSerial\": \"PORT00001\", \"hiddnsConfig\": {\"upnpMappingMode\": 1}},"
                        + "\"/devices/PORT00002\": {\"deviceSerial\": \"PORT00002\", \"hiddnsConfig\": {\"upnpMappingMode\": 0}}}"));
        DevicePortInfoActivity a = open("PORT00001");
        // Each row holds domain, server port, HTTP port, user, password and the expected toast,
        // and passes every rule before the one it breaks. Five and 33 characters both fail the
        // length rule. A domain equal to the serial, PORT00001, gets past the lower-case rule.
        // 2000 is refused and 2001 accepted, and a password of only spaces counts as empty.
        String[][] cases = {
                {"", "1", "1", "", "", "Enter the domain"},
                {"abcde", "", "", "", "", "The domain must have 6 to 32 characters"},
                {"abcdefghijklmnopqrstuvwxyz0123456", "", "", "", "", "The domain must have 6 to 32 characters"},
                {"abcdef-", "", "", "", "", "The domain cannot end with -"},
                {"Abcdef", "", "", "", "", "The domain must start with a lower-case letter"},
                {"PORT00001", "", "1", "", "", "Enter the server port"},
                {"abcdef", "2000", "", "", "", "The server port must be greater than 2000"},
                {"abcdef", "2001", "", "", "", "Enter the HTTP port"},
                {"abcdef", "2001", "0", "", "", "The HTTP port must be greater than 0"},
                {"abcdef", "2001", "1", "", "x", "Enter the user name"},
                {"abcdef", "2001", "1", "admin", "   ", "Enter the password"},
        };
        for (String[] c : cases) {
            // The domain is the assertion message, so a failure names the row.
            assertEquals(c[0], c[5], save(a, c[0], c[1], c[2], c[3], c[4]));
        }
        // In mode 0 the empty ports are skipped and the first failure is the user name.
        assertEquals("Enter the user name", save(open("PORT00002"), "abcdef", "", "", "", ""));
    }

    @Test
    public void cloudErrorCodesHaveTheirToasts_refusedLoginShowsItsMessage() throws Exception {
        String device = "{\"deviceSerial\": \"%s\", \"hiddnsConfig\": {\"upnpMappingMode\": 0}}";
        // The _faults entries make the PUTs for E1 to E3 answer with the given status and body.
        // Only E4 gets an account, admin with password right.
        start(Files.writeString(Files.createTempFile("port", ".json"), "{"
                + "\"/devices/E1\": " + device.replace("%s", "E1") + ", \"/devices/E2\": " + device.replace("%s", "E2") + ","
                + "\"/devices/E3\": " + device.replace("%s", "E3") + ", \"/devices/E4\": " + device.replace("%s", "E4") + ","
                + "\"/devices/E4/account\": {\"userName\": \"admin\", \"password\": \"right\"},"
                + "\"/_faults\": {\"PUT /devices/E1\": {\"status\": 200, \"body\": {\"resultCode\": 2025}},"
                + "\"PUT /devices/E2\": {\"status\": 400, \"body\": {}}, \"PUT /devices/E3\": {\"status\": 500, \"body\": {}}}}"));
        // A 200 reply with resultCode 2025, a 400 and a 500 each map to their own toast. The 500
        // shows the code 99995.
        assertEquals("The domain is already in use", save(open("E1"), "abcdef", "", "", "admin", "right"));
        assertEquals("Parameter error.", save(open("E2"), "abcdef", "", "", "admin", "right"));
        assertEquals("Modifying failed (99995)", save(open("E3"), "abcdef", "", "", "admin", "right"));

        // E4's login is refused with a dialog and the screen stays open, yet the cloud already
        // holds abcdef. The cloud update happens before the login and is kept after it fails.
        DevicePortInfoActivity a = open("E4");
        save(a, "abcdef", "", "", "admin", "wrong");
        assertFalse(a.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Incorrect user name or password", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("abcdef", DeviceManager.getDevice("E4").<DeviceInfoExt>remote().getDeviceInfo().getDeviceDomain());
    }
}
