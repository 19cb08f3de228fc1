/*
 * The axiom2 host's language screen against the cloud stand-in (seed lang.json): a switch the
 * host takes up, sent with isResetDeviceLanguage false, and one it refuses.
 */
package com.hikvision.hikconnect.alarmhost.axiom2.language;

import static com.hikvision.hikconnect.alarmhost.axiom.view.LanguageListActivityTest.open;
import static com.hikvision.hikconnect.alarmhost.axiom.view.LanguageListActivityTest.runProgress;
import static com.hikvision.hikconnect.alarmhost.axiom.view.LanguageListActivityTest.selected;
import static com.hikvision.hikconnect.alarmhost.axiom.view.LanguageListActivityTest.switchTo;
import static com.hikvision.hikconnect.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hikvision.hikconnect.axiom2.http.Axiom2HttpUtil;
import com.hikvision.hikconnect.axiom2.http.bean.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs these tests, and the helpers open, selected, switchTo and runProgress are
 * borrowed from the axiom package's test class of the same name, so both language screens are
 * driven the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageListActivityTest {

    @After
    public void tearDown() {
        // A throwaway instance of the axiom test is made only to run its tearDown, which keeps the
        // cleanup for both screens in one place.
        new com.hikvision.hikconnect.alarmhost.axiom.view.LanguageListActivityTest().tearDown();
    }

    @Test
    public void switchTakenUpByTheHostSucceeds() throws Exception {
        // LANG00001 is the host that takes up the switch, and its current language must show as
        // English before anything is changed.
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00001", null);
        assertEquals("English", selected(a));
        // The test expects list position 2 to end up stored on the host as German. runProgress and
        // the wait for finishing let the screen complete its save before the host is read.
        switchTo(a, 2);
        runProgress(a);
        waitFor(a::isFinishing);
        // The check reads the host's info back through Axiom2HttpUtil rather than from the screen.
        // The flag must equal Boolean.FALSE exactly, so a missing (null) value fails.
        DeviceInfo host = Axiom2HttpUtil.INSTANCE.getDeviceInfo("LANG00001").blockingFirst();
        assertEquals("German", host.languageType.value);
        assertEquals(Boolean.FALSE, host.isResetDeviceLanguage);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Language switched.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSwitchPutsTheOldLanguageBack() throws Exception {
        // LANG00002 refuses. The failure toast is expected straight after switchTo, and the screen
        // must stay open with English selected again.
        LanguageListActivity a = open(LanguageListActivity.class, "LANG00002", null);
        switchTo(a, 1);
        assertEquals("Switching the language failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("English", selected(a));
        assertFalse(a.isFinishing());
    }
}
