/*
 * Receives FCM messages and token updates from the platform and sends each one either to the new
 * push pipeline or to an older processor. The choice is made on every call by asking
 * HcPushBizService, through ARouter, whether the new SDK is in use. On the new path, events go to
 * the static messageReceiverListener that FcmPushClient.initialize sets, and they are dropped if
 * none has been set. On the old path, they go to the IFcmServiceProcessor looked up once per
 * service instance.
 */
package com.hikvision.hikconnect.push.fcm

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hikvision.hikconnect.arouter.HcPushBizService
import com.hikvision.hikconnect.arouter.IFcmServiceProcessor
import com.hikvision.hikconnect.push.bean.PushReceiverInfo
import com.hikvision.hikconnect.push.bean.PushType
import com.hikvision.hikconnect.push.callback.HcMsgReceiverListener

/**
 * Service for receiving Firebase messages.
 */
class FcmPushService : FirebaseMessagingService() {

    /**
     * Resolved on first use only. If ARouter finds no implementation, the value stays null and
     * old-path events are ignored.
     */
    private val mOldProcessor: IFcmServiceProcessor? by lazy {
        ARouter.getInstance().navigation(IFcmServiceProcessor::class.java)
    }

    companion object {
        var messageReceiverListener: HcMsgReceiverListener? = null
        const val TAG = "HCPush_FcmPushService"
    }

    /**
     * Fixed at false here, so none of this service's log calls run.
     */
    private var logEnable = false

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (logEnable) {
            LogHelper.i(TAG, "FcmPushService onMessageReceived")
        }
        val hcPush = ARouter.getInstance().navigation(HcPushBizService::class.java)
        if (hcPush.useNewPushSdk()) {
            if (logEnable) {
                LogHelper.i(TAG, "FcmPushService onMessageReceived new sdk")
            }
            // wrapObj passes the whole RemoteMessage along with its data map, so the receiver can
            // read fields beyond the data payload.
            messageReceiverListener?.onEzPushReceiver(PushReceiverInfo(PushType.Fcm, remoteMessage.data, wrapObj = remoteMessage))
        } else {
            if (logEnable) {
                LogHelper.i(TAG, "FcmPushService onMessageReceived old sdk")
            }
            // A data-only message has no notification, so body, sound and title are passed as
            // null.
            mOldProcessor?.handleMessage(remoteMessage.data, remoteMessage.notification?.body, remoteMessage.notification?.sound, remoteMessage.notification?.title)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (logEnable) {
            LogHelper.i(TAG, "FcmPushService onNewToken : $token")
        }
        val hcPush = ARouter.getInstance().navigation(HcPushBizService::class.java)
        if (hcPush.useNewPushSdk()) {
            if (logEnable) {
                LogHelper.i(TAG, "FcmPushService onNewToken new sdk")
            }
            // Empty tokens are filtered out only on the new path. The old processor receives
            // whatever token arrives.
            if (!TextUtils.isEmpty(token)) {
                messageReceiverListener?.onNewTokenReceiver(token)
            }
        } else {
            if (logEnable) {
                LogHelper.i(TAG, "FcmPushService onNewToken old sdk")
            }
            mOldProcessor?.handleNewToken(token)
        }
    }
}
