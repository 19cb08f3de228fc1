/*
 * Shows the custom quality panel as the live view screen (not part of this app) would: reads a
 * camera ability and the compresses from JSON files, adds QualityFragment to a bare
 * FragmentActivity, runs the steps, prints the texts shown and the compress handed to onConfirm,
 * and writes a PNG. Not in the default test run (its name does not end in Test).
 *   -Dquality.ability=FILE        the CameraAbility
 *   -Dquality.compress=FILE[,FILE] ShowChannelCompress per stream; the first one's stream is shown
 *   -Dquality.allStreams=false    list the sub stream only
 *   -Dquality.land=true           landscape
 *   -Dquality.steps='group:1;pick:1,0;confirm;ok'   group:G clicks group G, pick:G,C picks child C
 *                                 of group G, confirm/cancel click the panel's buttons, ok/no the
 *                                 prompt's buttons
 *   -Dquality.png=FILE            default /tmp/quality.png
 */
package com.hikvision.hikconnect.liveplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.hikvision.hikconnect.liveplay.base.component.quality.page.QualityCustomFragment;
import com.hikvision.hikconnect.liveplay.base.component.quality.page.QualityFragment;
import com.hikvision.hikconnect.sdk.camera.CameraAbility;
import com.hikvision.hikconnect.sdk.deviceability.ShowChannelCompress;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode makes the final draw produce real pixels for the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QualityPanelLauncher {
    /**
     * One Gson instance both reads the input files and prints the compress passed to onConfirm.
     */
    private final Gson gson = new Gson();

    @Test
    public void launch() throws IOException {
        boolean land = Boolean.getBoolean("quality.land");
        // The qualifier has to be set before the activity is built, so landscape resources apply
        // to it.
        if (land) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QualityFragment host = new QualityFragment();
        host.setCameraAbility(read(System.getProperty("quality.ability", "stubs/quality/ability.json"), CameraAbility.class));
        // Each file goes into slot 1 if its stream type is 1 and into slot 0 otherwise, and only
        // the first file sets the stream shown. With the defaults, a main stream in the first file
        // and sub in the second would give slots 0 and 1 and show the main stream; two files of
        // the same type overwrite one slot.
        String[] files = System.getProperty("quality.compress", "stubs/quality/compress-main.json,stubs/quality/compress-sub.json").split(",");
        for (int i = 0; i < files.length; i++) {
            ShowChannelCompress compress = read(files[i].trim(), ShowChannelCompress.class);
            host.getCompresses()[compress.getStreamType() == 1 ? 1 : 0] = compress;
            if (i == 0) {
                host.setStreamType(compress.getStreamType());
            }
        }
        // Every value other than the exact string false, including an unset property, leaves all
        // streams visible.
        host.setAllStreamsVisible(!"false".equals(System.getProperty("quality.allStreams")));
        // The callback is a Kotlin function type, so it has to return Unit.INSTANCE.
        host.setOnConfirm(c -> {
            System.out.println("onConfirm: " + gson.toJson(c));
            return Unit.INSTANCE;
        });
        // commitNow attaches the fragment at once, and idle then runs what its views posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        idle();

        // Steps are split on ';' and blank ones are skipped, so an unset property runs no steps.
        // For example, "group:1;pick:1,0;confirm;ok" opens group 1, picks its first child,
        // confirms and accepts the prompt.
        for (String step : System.getProperty("quality.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("step " + step);
            // Stops once the host fragment has been removed, for example after a confirm closed
            // it. The remaining steps are not run.
            if (!host.isAdded()) {
                System.out.println("  the panel is closed");
                break;
            }
            // The custom panel is taken to be the first child fragment of the host.
            QualityCustomFragment panel = (QualityCustomFragment) host.getChildFragmentManager().getFragments().get(0);
            ExpandableListView list = panel.getCustomList();
            if (step.startsWith("group:")) {
                int g = Integer.parseInt(step.substring(6));
                // Group G's packed position is turned into its flat row in the list, and that row
                // is clicked.
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
            } else if (step.startsWith("pick:")) {
                String[] gc = step.substring(5).split(",");
                int g = Integer.parseInt(gc[0]);
                // The group is expanded first because a collapsed group's children have no flat
                // row to click.
                list.expandGroup(g);
                list.performItemClick(null, list.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(g, Integer.parseInt(gc[1]))), 0);
            } else if (step.equals("confirm") && !panel.getConfirmButton().isEnabled()) {
                System.out.println("  confirm is disabled");
            } else if (step.equals("confirm")) {
                panel.getConfirmButton().performClick();
            } else if (step.equals("cancel") && panel.getCancelButton() != null) {
                panel.getCancelButton().performClick();
            } else if (step.equals("ok") || step.equals("no")) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                        step.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                System.out.println("  unknown step");
            }
            idle();
        }

        // A fixed phone-sized screen, 480 by 800 or 800 by 480, is measured and laid out exactly
        // so the decor view has a size to draw at.
        int w = land ? 800 : 480;
        int h = land ? 480 : 800;
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        System.out.println("screen:");
        texts(root);
        // The dialog's texts are printed only while it still shows. The PNG holds just the
        // activity window, not the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value 100 has no effect on the file.
        String png = System.getProperty("quality.png", "/tmp/quality.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with its
     * children. It prints each non-empty TextView, buttons included, and marks the disabled ones.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The reader is closed even when parsing throws.
     */
    private <T> T read(String file, Class<T> type) throws IOException {
        try (FileReader in = new FileReader(file)) {
            return gson.fromJson(in, type);
        }
    }

    /**
     * Runs every task already queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
