/*
 * Shows the arm dialog (alarmhost.axiom.main.ArmProcessDialogFragment) over a host screen, as
 * Launcher does for an Activity (README: "Running a screen"); left out of the default test run.
 * Same properties as Launcher; launch.extras become the dialog's arguments, launch.steps are
 * click:view_id (a view of the dialog) and wait:ms (advances the clock, so a countdown runs).
 */
package com.hikvision.hikconnect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.hikconnect.alarmhost.axiom.main.ArmProcessDialogFragment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArmDialogLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        CloudServer server = CloudServer.start(Paths.get(System.getProperty("launch.seed", "stubs/server/seed")));
        System.setProperty("app.server.url", server.url());
        try {
            Launcher.setHost(System.getProperty("launch.host", "ABC123456"));
            Intent args = new Intent();
            for (String extra : (List<String>) launcher("split", System.getProperty("launch.extras", ""))) {
                launcher("putExtra", args, extra);
            }
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ArmProcessDialogFragment dialog = new ArmProcessDialogFragment();
            dialog.setArguments(args.getExtras() == null ? new Bundle() : args.getExtras());
            dialog.show(host.getSupportFragmentManager(), "arm");
            Launcher.settle();
            for (String step : (List<String>) launcher("split", System.getProperty("launch.steps", ""))) {
                System.out.println("> " + step);
                if (step.startsWith("wait:")) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
                } else if (step.startsWith("click:") && dialog.getView() != null) {
                    dialog.getView().findViewById(host.getResources().getIdentifier(step.substring(6), "id", host.getPackageName())).performClick();
                } else {
                    throw new IllegalArgumentException("step not possible now: " + step);
                }
                Launcher.settle();
            }
            View root = dialog.isAdded() ? dialog.getDialog().getWindow().getDecorView() : host.getWindow().getDecorView();
            System.out.println("== dialog " + (dialog.isAdded() ? "shown" : "closed"));
            launcher("print", root, "");
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(System.getProperty("launch.png", "launch.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== png: " + System.getProperty("launch.png", "launch.png"));
        } finally {
            server.stop();
        }
    }

    /** Launcher's own helper of that name (split, putExtra, print). */
    private static Object launcher(String name, Object... args) throws Exception {
        for (Method m : Launcher.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
