/*
 * The older push pipeline: shows a message as a notification with its title and body, and keeps
 * a new token in the push preferences.
 */
package com.hikvision.hikconnect.arouter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.concurrent.atomic.AtomicInteger

/**
 * ARouter registers this provider under this path, and callers reach it by navigating to that
 * path.
 */
@Route(path = "/push/fcm/processor")
class FcmServiceProcessorImpl : IFcmServiceProcessor {
    private lateinit var context: Context
    /**
     * Notification ids start at 1 and each shown message takes the next one, so a new message does
     * not replace an earlier one still on screen.
     */
    private val nextId = AtomicInteger(1)

    override fun init(context: Context) {
        this.context = context
    }

    override fun handleMessage(data: Map<String, String>, body: String?, sound: String?, title: String?) {
        if (title == null && body == null) {
            return
        }
        val manager = context.getSystemService(NotificationManager::class.java)
        // On API 26 and later the channel must exist before notify. Creating it again on each
        // message with the same id leaves the existing channel in place.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT))
        val notification = Notification.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        manager.notify(nextId.getAndIncrement(), notification)
    }

    override fun handleNewToken(token: String) {
        // The token goes into the same push_settings file that HcPushBizServiceImpl reads, under
        // fcm_token; apply writes it to disk in the background.
        context.getSharedPreferences(HcPushBizServiceImpl.PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
    }

    companion object {
        const val CHANNEL = "push"
        const val KEY_TOKEN = "fcm_token"
    }
}
