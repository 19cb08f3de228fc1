/*
 * The FCM push client reached by its route, the message service and the push log.
 */
package com.hikvision.hikconnect.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.hikvision.hikconnect.arouter.FcmServiceProcessorImpl;
import com.hikvision.hikconnect.arouter.HcPushBizServiceImpl;
import com.hikvision.hikconnect.push.api.IPushClient;
import com.hikvision.hikconnect.push.bean.PushReceiverInfo;
import com.hikvision.hikconnect.push.bean.PushType;
import com.hikvision.hikconnect.push.callback.HcMsgReceiverListener;
import com.hikvision.hikconnect.push.callback.IPushOptions;
import com.hikvision.hikconnect.push.fcm.FcmPushService;
import com.hikvision.hikconnect.push.fcm.LogHelper;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts with no Google packages installed. Packages are added through install() when a
 * case needs them.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The client is looked up through its ARouter path once per test instance.
     */
    private final IPushClient client = (IPushClient) ARouter.getInstance().build("/fcm/push/client").navigation();
    /**
     * Tokens and PushReceiverInfo objects, in the order the listener or the async callback
     * delivered them.
     */
    private final List<Object> received = new ArrayList<>();
    private final HcMsgReceiverListener listener = new HcMsgReceiverListener() {
        @Override
        public void onEzPushReceiver(PushReceiverInfo info) {
            received.add(info);
        }

        @Override
        public void onNewTokenReceiver(String token) {
            received.add(token);
        }
    };

    @Test
    public void client_supportsWithPlayServices_issuesTokens_parsesTaps() throws Exception {
        assertFalse(client.isSupport(app));
        install("com.google.android.gsf");
        // The gsf package alone does not make the client supported. Support appears only once gms
        // is installed as well.
        assertFalse(client.isSupport(app));
        install("com.google.android.gms");
        assertTrue(client.isSupport(app));

        // initialize turns on Firebase auto-init and stores the listener in FcmPushService's
        // companion. That static listener is what the service later calls.
        client.initialize(app, new IPushOptions() { }, listener);
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertSame(listener, FcmPushService.Companion.getMessageReceiverListener());

        String token = tokenSync();
        assertNotNull(token);
        client.getTokenAsync(t -> {
            received.add(t);
            return Unit.INSTANCE;
        }, null);
        // Polls up to 200 times, 10 ms apart, so this waits at least about 2 s before the
        // assertion reports a missing token.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            idleAndWait();
        }
        assertEquals(Collections.singletonList(token), received);

        // After turnOffPush, a later token read returns a different token. The loop polls up to 50
        // times until the value changes.
        client.turnOffPush();
        String next = token;
        for (int i = 0; i < 50 && token.equals(next); i++) {
            idleAndWait();
            next = tokenSync();
        }
        assertNotEquals(token, next);

        // Each extra of the tapped intent becomes an entry in the data map, and the type is set to
        // Fcm.
        PushReceiverInfo tapped = client.parseIntentFromClick(new Intent().putExtra("alarmId", "42"));
        assertEquals(PushType.Fcm, tapped.getType());
        assertEquals(Collections.singletonMap("alarmId", "42"), tapped.getData());
    }

    @Test
    public void tokenSync_isNullWhenFirebaseFailsOrStaysSilent() throws Exception {
        assertNull(tokenSync()); // no Play services: the task fails
        install("com.google.android.gms");
        // A null active network makes the device look offline to the client.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(tokenSync()); // no network: no answer within 3 s
    }

    @Test
    public void service_sendsToListenerInNewPipeline_elseNotifiesThroughOldProcessor() {
        FcmPushService service = Robolectric.buildService(FcmPushService.class).create().get();
        FcmPushService.Companion.setMessageReceiverListener(listener);
        RemoteMessage message = new RemoteMessage(Collections.singletonMap("alarmId", "42"),
                new RemoteMessage.Notification("Motion", "Front door", "default"));
        setNewPipeline(true);
        service.onMessageReceived(message);
        // The empty token is not passed on. After one message and two tokens, received holds only
        // two entries.
        service.onNewToken("");
        service.onNewToken("t1");
        assertEquals(2, received.size());
        assertSame(message, ((PushReceiverInfo) received.get(0)).getWrapObj());
        assertEquals("t1", received.get(1));
        // In the new pipeline the message goes to the listener only, and no notification is
        // posted.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        setNewPipeline(false);
        // With the setting off, the listener gets neither the message nor the token. The
        // notification's title and body are shown instead, and the token is stored in prefs under
        // KEY_TOKEN.
        service.onMessageReceived(message);
        service.onNewToken("t2");
        assertEquals(2, received.size());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Motion", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Front door", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("t2", prefs().getString(FcmServiceProcessorImpl.KEY_TOKEN, null));
    }

    @Test
    public void pushLog_goesToLogcatWithDebug_andTaggedLinesToTheFile() throws Exception {
        // Clears LogHelper's two static fields through reflection so that its local log is set up
        // again in this test.
        for (String name : new String[] {"localLogField", "isInit"}) { // the app's earlier log service
            Field f = LogHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("isInit") ? false : null);
        }
        LogHelper.INSTANCE.setDEBUG(true);
        LogHelper.d("HCPush", "hello");
        LogHelper.e("HCPush", "failed");
        LogHelper.i("", "untagged");
        LogHelper.INSTANCE.setDEBUG(false);
        // With DEBUG off, this line does not reach Logcat, though it is still written to the file.
        LogHelper.i("HCPush", "quiet");
        assertEquals(2, ShadowLog.getLogsForTag("HCPush").size());
        // The untagged line does reach Logcat under the empty tag.
        assertEquals(1, ShadowLog.getLogsForTag("").size());

        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), LogHelper.fileName).toPath());
        // The file holds only the three tagged lines, not the untagged one. The "quiet" line
        // logged with i() is written at D level.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).endsWith(" D/HCPush: hello"));
        assertTrue(lines.get(1).endsWith(" E/HCPush: failed"));
        assertTrue(lines.get(2).endsWith(" D/HCPush: quiet"));
        // getLocalLog returns the same instance on each call.
        assertSame(LogHelper.getLocalLog(), LogHelper.getLocalLog());
    }

    /**
     * The main looper is idled while the worker thread waits, so that any work Firebase posts
     * there can run. A failed fetch comes back as null, as the second test expects.
     */
    private String tokenSync() throws Exception {
        FutureTask<String> task = new FutureTask<>(client::getTokenSync); // it blocks: not on the main thread
        new Thread(task).start();
        while (!task.isDone()) {
            idleAndWait();
        }
        return task.get();
    }

    private static void idleAndWait() throws InterruptedException {
        // Drains the main looper, then sleeps so that background threads can make progress between
        // drains.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void setNewPipeline(boolean on) {
        // commit() writes synchronously, so the service reads the new value on its very next call.
        prefs().edit().putBoolean(HcPushBizServiceImpl.KEY_NEW_PUSH_SDK, on).commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(HcPushBizServiceImpl.PREFS, Context.MODE_PRIVATE);
    }
}
