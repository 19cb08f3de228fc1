/*
 * The custom quality panel shown for the example ability and compresses in stubs/quality.
 */
package com.hikvision.hikconnect.liveplay;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ExpandableListView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.hikvision.hikconnect.liveplay.base.component.quality.page.QualityCustomFragment;
import com.hikvision.hikconnect.liveplay.base.component.quality.page.QualityCustomLandscapeFragment;
import com.hikvision.hikconnect.liveplay.base.component.quality.page.QualityFragment;
import com.hikvision.hikconnect.sdk.camera.CameraAbility;
import com.hikvision.hikconnect.sdk.deviceability.ShowChannelCompress;
import com.mcu.iVMS.ui.control.liveview.quality.QualityGroupInfo;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric supplies the activity, fragment managers, dialogs and list views, so the panel runs
 * in a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityPanelTest {
    /**
     * JUnit builds a new test instance for each test method, so these fixtures are read again for
     * each test. Changes such as those in the third test stay within that test.
     */
    private final CameraAbility ability = read("ability", CameraAbility.class);
    private final ShowChannelCompress main = read("compress-main", ShowChannelCompress.class);
    private final ShowChannelCompress sub = read("compress-sub", ShowChannelCompress.class);
    /**
     * Set by show(). The last test checks it to see whether the whole quality panel was removed.
     */
    private QualityFragment host;
    /**
     * Stays null until the confirm dialog's positive button runs the host's callback. It then
     * holds the compress of the stream that was chosen.
     */
    private ShowChannelCompress confirmed;

    @Test
    public void panel_listsChoices_picksAndConfirms() {
        QualityCustomFragment panel = show(true);
        // The four groups in list order are stream, resolution, frame rate and bitrate. Each value
        // comes from the main compress fixture.
        assertEquals(asList("Main stream", "1080P", "25 fps", "4096 Kbps"), values(panel));
        assertEquals(asList("Main stream", "Sub stream"), names(panel.getListData().get(0)));
        // The resolution group marks the fixture's current resolution, which is its first child
        // here.
        assertTrue(panel.getListData().get(1).getChildren().get(0).getSelected());

        pick(panel, 1, 1); // 720P: frame rate 25 is offered, bitrate 7 is not
        // The second child sets the stored resolution index to 2, not 1. List positions and stored
        // indexes are different numbers.
        assertEquals(2, main.getResolutionIndex());
        assertEquals(asList("Main stream", "720P", "25 fps", "4096 Kbps"), values(panel));
        // The bitrate group now offers only 2048 Kbps, yet the shown bitrate value stays 4096
        // Kbps.
        assertEquals(asList("2048 Kbps"), names(panel.getListData().get(3)));
        pick(panel, 0, 1);
        // Choosing the sub stream reloads all four values from the sub fixture, not from the edits
        // made to main.
        assertEquals(asList("Sub stream", "CIF", "15 fps", "256 Kbps"), values(panel));
        pick(panel, 3, 1);
        // Child 1 of the bitrate group becomes stored index 3 on the sub compress.
        assertEquals(3, sub.getBitrateIndex());

        panel.getConfirmButton().performClick();
        // The confirm button only opens a dialog, so the callback has not run yet.
        assertNull(confirmed);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertSame(sub, confirmed);
    }

    @Test
    public void subStreamOnly_blocksOtherGroupsAndConfirmWhileMainIsChosen() {
        // With allStreams false, only the sub stream is offered. Confirm and the other groups stay
        // blocked until that stream is chosen.
        QualityCustomFragment panel = show(false);
        assertEquals(asList("Sub stream"), names(panel.getListData().get(0)));
        assertFalse(panel.getConfirmButton().isEnabled());
        // clickGroup returns whether the group is expanded after the click, so false means the
        // click was refused.
        assertFalse(clickGroup(panel, 1));
        assertTrue(clickGroup(panel, 0));

        pick(panel, 0, 0);
        assertEquals("Sub stream", panel.getListData().get(0).getValue());
        assertTrue(panel.getConfirmButton().isEnabled());
        assertTrue(clickGroup(panel, 1));
    }

    @Test
    public void withoutSubStream_onlyMain_andNoMatchingResolutionLeavesValuesEmpty() {
        // With sub-stream support off, only the main stream is listed. In that case confirm is
        // enabled at once, unlike in the previous test.
        ability.getChannelAbility().setSubStreamSupported(false);
        // Index 9 matches none of the offered resolutions. The resolution, frame rate and bitrate
        // values are therefore empty, and the frame rate group has no children.
        main.setResolutionIndex(9);
        QualityCustomFragment panel = show(false);
        assertEquals(asList("Main stream"), names(panel.getListData().get(0)));
        assertTrue(panel.getConfirmButton().isEnabled());
        assertEquals(asList("Main stream", "", "", ""), values(panel));
        assertEquals(0, panel.getListData().get(2).getChildren().size());
    }

    @Test
    public void landscape_declineKeepsPanel_cancelClosesParent() {
        // The "+land" qualifier makes the host create the landscape subclass of the panel.
        RuntimeEnvironment.setQualifiers("+land");
        QualityCustomFragment panel = show(true);
        assertTrue(panel instanceof QualityCustomLandscapeFragment);
        panel.getConfirmButton().performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(confirmed);
        // Cancel removes the host fragment itself. The looper has to be idled before isAdded()
        // turns false.
        panel.getCancelButton().performClick();
        idle();
        assertFalse(host.isAdded());
    }

    /**
     * Builds a fresh activity for each call. Slot 0 of the host's compress array is main and slot
     * 1 is sub. commitNow and idle let the host add its panel as child fragment 0, which is then
     * returned.
     */
    private QualityCustomFragment show(boolean allStreams) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new QualityFragment();
        host.setCameraAbility(ability);
        host.getCompresses()[0] = main;
        host.getCompresses()[1] = sub;
        host.setAllStreamsVisible(allStreams);
        host.setOnConfirm(c -> {
            confirmed = c;
            return Unit.INSTANCE;
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        idle();
        return (QualityCustomFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    private static boolean clickGroup(QualityCustomFragment panel, int group) {
        ExpandableListView list = panel.getCustomList();
        // performItemClick takes a flat list position, so the group index is packed and then
        // converted to a flat position.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        return list.isGroupExpanded(group);
    }

    private static void pick(QualityCustomFragment panel, int group, int child) {
        ExpandableListView list = panel.getCustomList();
        // The group is expanded first so that the child has a place in the flat list before it is
        // clicked.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static List<String> values(QualityCustomFragment panel) {
        List<String> out = new ArrayList<>();
        for (QualityGroupInfo g : panel.getListData()) {
            out.add(g.getValue());
        }
        return out;
    }

    private static List<String> names(QualityGroupInfo group) {
        List<String> out = new ArrayList<>();
        group.getChildren().forEach(c -> out.add(c.getValueName()));
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The path is relative to the working directory. An IOException becomes an AssertionError, so
     * a missing stub fails while the test instance is being built.
     */
    private static <T> T read(String name, Class<T> type) {
        try (FileReader in = new FileReader("stubs/quality/" + name + ".json")) {
            return new Gson().fromJson(in, type);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
