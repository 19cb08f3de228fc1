/*
 * The time select screen: presets in range with the custom row last, marking, the picker's range
 * checks, and what back returns.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IdRes;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectActivityTest {
    /**
     * Prefix shared by every extra key; it has no dot before "EXTRA_".
     */
    private static final String EXTRA = "com.hikvision.hikconnectEXTRA_";

    /**
     * The range extras are added only when min is given, and max is then expected with it. Without
     * a range the picker offers hours as well.
     */
    private static TimeSelectActivity start(int type, int time, Integer min, Integer max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeSelectActivity.class)
                .putExtra(EXTRA + "SELECT_TIME_TYPE", type).putExtra(EXTRA + "SELECT_TIME", time);
        if (min != null) {
            intent.putExtra(EXTRA + "RANGE_MIN", min).putExtra(EXTRA + "RANGE_MAX", max);
        }
        return Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
    }

    /** The rows' texts, the marked one with a leading "*". */
    private static List<String> rows(TimeSelectActivity a) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            CheckedTextView row = (CheckedTextView) a.adapter.getView(i, null, a.timeListView);
            rows.add((row.isChecked() ? "*" : "") + row.getText());
        }
        return rows;
    }

    /**
     * The built row view is passed, so the list's click handling gets a real row.
     */
    private static void tap(TimeSelectActivity a, int position) {
        a.timeListView.performItemClick(a.adapter.getView(position, null, a.timeListView), position, position);
    }

    /** Opens the custom row's picker, types the columns (first column first) and confirms. */
    private static void pick(TimeSelectActivity a, String... columns) {
        tap(a, a.adapter.getCount() - 1);
        int[] ids = columns.length == 3 ? new int[]{IdRes.picker_hour, IdRes.picker_minute, IdRes.picker_second}
                : new int[]{IdRes.picker_minute, IdRes.picker_second};
        for (int i = 0; i < columns.length; i++) {
            ((EditText) a.timePicker.findViewById(ids[i])).setText(columns[i]);
        }
        byText(a.timePicker.getWindow().getDecorView(), "OK").performClick();
    }

    private static View byText(View v, String text) {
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

    @Test
    public void presetsAndCustomTimeInRangeAreMarkedAndReturned() {
        TimeSelectActivity a = start(6, 45, 5, 3000);
        // With a range of 5 to 3000 only the in-range presets are listed. The time 45 matches no
        // preset, so it appears on the marked custom row.
        assertEquals("[5s, 10s, 30s, 1min, 1min30s, 2min, 4min, *Custom: 45s]", rows(a).toString());
        tap(a, 3);
        // Choosing a preset moves the mark and clears the time from the custom row.
        assertEquals("[5s, 10s, 30s, *1min, 1min30s, 2min, 4min, Custom]", rows(a).toString());

        pick(a, "0", "3");
        // 0 min 3 s is 3 s, which is below the minimum of 5, so it is refused.
        assertEquals("The time cannot be shorter than 5s", ShadowToast.getTextOfLatestToast());
        pick(a, "50", "59");
        // 50 min 59 s is 3059 s, which is above 3000 s (shown as 50min). The refusal keeps the
        // 1min mark.
        assertEquals("The time cannot be longer than 50min", ShadowToast.getTextOfLatestToast());
        assertEquals("*1min", rows(a).get(3));
        pick(a, "12", "0");
        // 12 min 0 s is 720 s, which is in range, so it becomes the marked custom time.
        assertEquals("[5s, 10s, 30s, 1min, 1min30s, 2min, 4min, *Custom: 12min]", rows(a).toString());

        // type 6 above 599 s asks first; OK returns the time
        a.onBackPressed();
        assertFalse(a.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the chosen 720 seconds.
        assertEquals(720, shadowOf(a).getResultIntent().getIntExtra(EXTRA + "SELECT_TIME", 0));
    }

    @Test
    public void withoutRangeThePickerTakesHoursAndKeepingTheTimeReturnsNothing() {
        TimeSelectActivity a = start(1, 3725, null, null);
        // 3725 s is 3600 + 120 + 5, so it is shown as 1h2min5s on the custom row at index 7.
        assertEquals("*Custom: 1h2min5s", rows(a).get(7));
        pick(a, "2", "0", "1");
        // 2 h 0 min 1 s is 7201 s, and zero parts are left out of the text.
        assertEquals("*Custom: 2h1s", rows(a).get(7));
        // Picking 1:02:05 brings back the starting 3725 s, so leaving the screen reports no change
        // and returns RESULT_CANCELED.
        pick(a, "1", "2", "5");
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
