/*
 * Runs one screen of the app as a user would, with Robolectric as the host (README: "Running a
 * screen"); left out of the default test run. It starts the cloud stand-in from a seed, makes a
 * host current, starts the Activity named by launch.activity with the extras of launch.extras (or
 * shows the DialogFragment named by launch.dialog with them as arguments), runs the steps of
 * launch.steps (a screen that they open for a result takes the next steps and hands its result
 * back when it closes), then prints the texts on screen (the Activity, open dialogs and
 * the latest toast) and writes a PNG of it.
 *   launch.extras  key=text;key=int:5;key=long:5;key=bool:true
 *   launch.steps   click:view_id;click:text:Shown text;type:edit_id=text;back;wait:ms (of the clock)
 */
package com.hikvision.hikconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;



import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;
import com.ys.devicemgr.DeviceManager;
import unnamed.AlarmHostCache;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigItem;
import unnamed.AppState;
import unnamed.SubsysConfigRequest;
import unnamed.WirelessDeviceApi;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Makes the host with this serial the current one, as the host's own screens would. */
    public static void setHost(String serial) {
        AppState.getInstance().deviceSerial = serial;
        AppState.getInstance().deviceId = serial;
        // a host user is logged in, as after the host's user check (the auto logout runs only then)
        AppState.getInstance().isLoggedIn = true;
        AlarmHostCache.INSTANCE.currentDeviceSerial = serial;
        try {
            // the account's cameras, as the device list has them before a host's screens open
            DeviceManager.getCameras().remote();
        } catch (Exception e) {
            // a seed without cameras
        }
        try {
            // the host itself, as the device list has it before the host's screens open
            DeviceManager.getDevice(serial).remote();
        } catch (Exception e) {
            // a host that the seed keeps only under its own kind's paths
        }
        try {
            // the axiom host's model, subsystems, keyfobs and cards, as its main screen loads them
            WirelessDeviceApi.HostInfo info = WirelessDeviceApi.service().getHostInfo(serial);
            AppState.getInstance().deviceModel = info.model;
            AppState.getInstance().supportNextButton = info.supportNextButton;
            AppState.getInstance().subSystemList.clear();
            for (SubsysConfigItem item : new SubsysConfigRequest(serial).remote().SubsysList) {
                AppState.getInstance().subSystemList.add(item.SubSys);
            }
            AppState.getInstance().remoteCtrlList = new ArrayList<>(WirelessDeviceApi.service().getRemoteCtrls(serial));
            AppState.getInstance().cardList = new ArrayList<>(WirelessDeviceApi.service().getCards(serial));
        } catch (Exception e) {
            // not an axiom host
        }
    }

    @Test
    public void launch() throws Exception {
        CloudServer server = CloudServer.start(Paths.get(System.getProperty("launch.seed", "stubs/server/seed")));
        System.setProperty("app.server.url", server.url());
        try {
            String host = System.getProperty("launch.host");
            if (host != null && !host.isEmpty()) {
                setHost(host);
            }
            String screen = System.getProperty("launch.activity", FragmentActivity.class.getName());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
            for (String extra : split(System.getProperty("launch.extras", ""))) {
                putExtra(intent, extra);
            }
            Activity launched = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
            String dialogClass = System.getProperty("launch.dialog");
            if (dialogClass != null) {
                // a dialog that no screen of this app opens: shown over a bare screen, the extras its arguments
                DialogFragment dialog = (DialogFragment) Class.forName(dialogClass).getDeclaredConstructor().newInstance();
                dialog.setArguments(intent.getExtras() == null ? new Bundle() : intent.getExtras());
                dialog.show(((FragmentActivity) launched).getSupportFragmentManager(), "dialog");
            }
            settle();
            // a screen that the steps open for a result takes the next steps, and hands its result back
            Deque<Activity> screens = new ArrayDeque<>(List.of(launched));
            Map<Activity, Intent> openedBy = new HashMap<>();
            for (String step : split(System.getProperty("launch.steps", ""))) {
                System.out.println("> " + step);
                run(screens.peek(), step);
                settle();
                ShadowActivity.IntentForResult opened = shadowOf(screens.peek()).getNextStartedActivityForResult();
                if (opened != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, handled here
                    Activity next = Robolectric.buildActivity(Class.forName(opened.intent.getComponent().getClassName())
                            .asSubclass(Activity.class), opened.intent).setup().get();
                    openedBy.put(next, opened.intent);
                    screens.push(next);
                    settle();
                }
                while (screens.size() > 1 && screens.peek().isFinishing()) {
                    Activity done = screens.pop();
                    shadowOf(screens.peek()).receiveResult(openedBy.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    settle();
                }
            }
            Activity activity = currentActivity(screens.peek());
            System.out.println("== " + activity.getClass().getSimpleName()
                    + (activity.isFinishing() ? " (finished, result " + shadowOf(activity).getResultCode() + ")" : ""));
            print(activity.getWindow().getDecorView(), "");
            for (Dialog dialog : openDialogs()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            png(activity, System.getProperty("launch.png", "launch.png"));
        } finally {
            server.stop();
        }
    }

    /** The Activity that the last step started, if any, else the launched one. */
    private static Activity currentActivity(Activity launched) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next == null) {
            next = shadowOf(launched).peekNextStartedActivity();
        }
        if (next != null && System.getProperty("launch.follow") != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            if (!started.isFinishing()) {
                return started;
            }
            // it returned at once: hand its result back, as the platform would
            System.out.println("== " + cls.getSimpleName() + " returned " + shadowOf(started).getResultCode());
            shadowOf(launched).receiveResult(next, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
            settle();
        }
        if (next != null) {
            System.out.println("== started " + next.getComponent().getClassName() + " " + next.getExtras());
        }
        return launched;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(";")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static void putExtra(Intent intent, String extra) {
        String key = extra.substring(0, extra.indexOf('='));
        String value = extra.substring(extra.indexOf('=') + 1);
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until background work has been quiet for a while (3 s at most). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("launch.wait", 3000);
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 6) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    private static void run(Activity activity, String step) throws InterruptedException {
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("type:")) {
            String id = step.substring(5, step.indexOf('='));
            ((EditText) find(activity, id)).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.startsWith("click:")) {
            click(find(activity, step.substring(6)));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The dialogs still open, the latest last. */
    private static List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !open.contains(dialog)) {
                open.add(dialog);
            }
        }
        return open;
    }

    private static View find(Activity activity, String what) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : openDialogs()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View v;
            if (what.startsWith("text:")) {
                v = byText(root, what.substring(5));
            } else {
                int id = activity.getResources().getIdentifier(what, "id", activity.getPackageName());
                v = id == 0 ? null : root.findViewById(id);
            }
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + what);
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A list row is clicked through its list; any other view through its clickable self or parent,
     * unless that is not enabled, as a user's tap does nothing there.
     */
    private static void click(View v) {
        View child = v;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            child = (View) p;
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            System.out.println("  (not enabled)");
            return;
        }
        target.performClick();
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String mark = v instanceof Checkable && ((Checkable) v).isChecked() ? " [x]" : v instanceof CompoundButton ? " [ ]"
                    : v instanceof Button && !v.isEnabled() ? " [not enabled]" : "";
            String id = v.getId() > 0 ? idName(v) : "";
            System.out.println(indent + ((TextView) v).getText() + mark + id);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    private static String idName(View v) {
        try {
            return "  (" + v.getResources().getResourceEntryName(v.getId()) + ")";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void png(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (Dialog dialog : openDialogs()) {
            View d = dialog.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            d.jumpDrawablesToCurrentState();
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0x66000000);
            canvas.translate((480 - d.getMeasuredWidth()) / 2f, (800 - d.getMeasuredHeight()) / 2f);
            d.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== png: " + path);
    }
}
