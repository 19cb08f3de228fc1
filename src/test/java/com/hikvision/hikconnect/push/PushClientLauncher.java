/*
 * Does the push framework's part (not part of this app) for the FCM push client, and Firebase's
 * part of delivering messages: gets the client by its route, asks whether it is supported,
 * initializes it with a listener that prints what it gets, reads the token both ways, delivers
 * the messages and tokens of a JSON file to the push service, reads a tapped notification's
 * intent, turns push off, and prints the notifications shown and the push log. Not in the
 * default test run (its name does not end in Test).
 *   -Dpush.packages=com.google.android.gsf,com.google.android.gms   packages installed (default both)
 *   -Dpush.network=false          no network
 *   -Dpush.newPipeline=true       the stored setting: the new push pipeline is in use
 *   -Dpush.messages=FILE          a JSON list of {"data": {...}, "notification": {"title", "body",
 *                                 "sound"}} and {"token": "..."} (default stubs/push/messages.json)
 *   -Dpush.debug=true             LogHelper.DEBUG: push log lines to Logcat too (printed)
 */
package com.hikvision.hikconnect.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hikvision.hikconnect.arouter.FcmServiceProcessorImpl;
import com.hikvision.hikconnect.arouter.HcPushBizServiceImpl;
import com.hikvision.hikconnect.push.api.IPushClient;
import com.hikvision.hikconnect.push.bean.PushReceiverInfo;
import com.hikvision.hikconnect.push.callback.HcMsgReceiverListener;
import com.hikvision.hikconnect.push.callback.IPushOptions;
import com.hikvision.hikconnect.push.fcm.FcmPushService;
import com.hikvision.hikconnect.push.fcm.LogHelper;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Every step prints to standard output, and nothing is asserted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClientLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Entries are trimmed and blank ones skipped. For example, -Dpush.packages= splits into
        // one empty entry, so no package is installed.
        for (String name : System.getProperty("push.packages", "com.google.android.gsf,com.google.android.gms").split(",")) {
            if (!name.trim().isEmpty()) {
                PackageInfo info = new PackageInfo();
                info.packageName = name.trim();
                shadowOf(app.getPackageManager()).installPackage(info);
            }
        }
        // Only the exact string "false" turns the network off. Any other value, or none at all,
        // leaves it on.
        if ("false".equals(System.getProperty("push.network"))) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // Boolean.getBoolean is true only for the property value "true", ignoring case. Without
        // the property, the older pipeline is used.
        app.getSharedPreferences(HcPushBizServiceImpl.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(HcPushBizServiceImpl.KEY_NEW_PUSH_SDK, Boolean.getBoolean("push.newPipeline")).commit();
        LogHelper.INSTANCE.setDEBUG(Boolean.getBoolean("push.debug"));

        IPushClient client = (IPushClient) ARouter.getInstance().build("/fcm/push/client").navigation();
        System.out.println("client " + client.getClass().getSimpleName() + ", type " + client.getType());
        boolean supported = client.isSupport(app);
        System.out.println("isSupport: " + supported);
        // Initialization and both token reads happen only when the client is supported. The
        // messages in the file are delivered to the service in either case.
        if (supported) {
            client.initialize(app, new IPushOptions() { }, new HcMsgReceiverListener() {
                @Override
                public void onEzPushReceiver(PushReceiverInfo info) {
                    System.out.println("listener: message " + info.getType() + " " + info.getData());
                }

                @Override
                public void onNewTokenReceiver(String token) {
                    System.out.println("listener: new token " + token);
                }
            });
            System.out.println("getTokenSync: " + tokenSync(client));
            client.getTokenAsync(token -> {
                System.out.println("getTokenAsync: success " + token);
                return Unit.INSTANCE;
            }, e -> {
                System.out.println("getTokenAsync: failed " + e);
                return Unit.INSTANCE;
            });
            // The async result is not waited for. These 100 idles of 10 ms each give it at least
            // about 1 s to print.
            for (int i = 0; i < 100; i++) {
                idle();
            }
        }

        FcmPushService service = Robolectric.buildService(FcmPushService.class).create().get();
        Map<String, String> firstData = null;
        for (JsonElement e : new Gson().fromJson(new FileReader(System.getProperty("push.messages", "stubs/push/messages.json")), JsonElement[].class)) {
            JsonObject o = e.getAsJsonObject();
            // An entry with a "token" key is handled only as a token, even if it also has data.
            if (o.has("token")) {
                System.out.println("deliver token \"" + o.get("token").getAsString() + "\"");
                service.onNewToken(o.get("token").getAsString());
                continue;
            }
            Map<String, String> data = new HashMap<>();
            // A message entry must have a "data" object. Each value is read with getAsString, so a
            // number such as 42 is delivered as "42".
            o.getAsJsonObject("data").entrySet().forEach(d -> data.put(d.getKey(), d.getValue().getAsString()));
            JsonObject n = o.getAsJsonObject("notification");
            // The notification is optional. Any of title, body or sound that is absent is passed
            // as null.
            RemoteMessage.Notification notification = n == null ? null : new RemoteMessage.Notification(
                    text(n, "title"), text(n, "body"), text(n, "sound"));
            System.out.println("deliver message " + data + (n == null ? "" : " " + n));
            service.onMessageReceived(new RemoteMessage(data, notification));
            // Keeps the data of the first message only, for the tap that is simulated later.
            firstData = firstData == null ? data : firstData;
            // Idles after each message so that work it posted runs before the next one is
            // delivered.
            idle();
        }
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + shown.extras.getString(Notification.EXTRA_TEXT));
        }
        String stored = app.getSharedPreferences(HcPushBizServiceImpl.PREFS, Context.MODE_PRIVATE).getString(FcmServiceProcessorImpl.KEY_TOKEN, null);
        // The stored token is printed in quotes so that an empty token can be told apart from
        // null.
        System.out.println("token kept by the older pipeline: " + (stored == null ? null : "\"" + stored + "\""));

        // The tap is simulated only if the file held at least one message. Its data becomes the
        // intent's extras.
        if (firstData != null) {
            Intent tap = new Intent();
            firstData.forEach(tap::putExtra);
            PushReceiverInfo info = client.parseIntentFromClick(tap);
            System.out.println("parseIntentFromClick: " + info.getType() + " " + info.getData());
        }
        if (supported) {
            client.turnOffPush();
            // Waits 200 ms and reads the token once. FcmPushTest instead polls until the token
            // changes.
            Thread.sleep(200);
            System.out.println("after turnOffPush, getTokenSync: " + tokenSync(client));
        }
        ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("HCPush"))
                .forEach(l -> System.out.println("logcat: " + l.tag + ": " + l.msg));
        File log = new File(app.getFilesDir(), LogHelper.fileName);
        System.out.println("push log " + log + ":");
        // The push log file exists only if some line was written to it.
        if (log.exists()) {
            Files.readAllLines(log.toPath()).forEach(l -> System.out.println("  " + l));
        }
    }

    /**
     * Returns null for a missing key instead of throwing.
     */
    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static String tokenSync(IPushClient client) throws Exception {
        FutureTask<String> task = new FutureTask<>(client::getTokenSync); // it blocks: not on the main thread
        new Thread(task).start();
        while (!task.isDone()) {
            idle();
        }
        return task.get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
