/*
 * Adapts Firebase Cloud Messaging to the app's push-client interface and registers it as an
 * ARouter route so callers can find it by path. initialize turns on Firebase auto-init and passes
 * the message listener to FcmPushService through that service's static field, so messages arriving
 * there reach the caller. isSupport needs both the services package and a successful Google Play
 * services availability check. A token is delivered either through callbacks or by getTokenSync,
 * which blocks the calling thread on a condition tied to the shared TokenLock until a Firebase
 * listener records a result or the wait times out.
 */
package com.hikvision.hikconnect.push.fcm

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.hikvision.hikconnect.push.api.IPushClient
import com.hikvision.hikconnect.push.bean.PushReceiverInfo
import com.hikvision.hikconnect.push.bean.PushType
import com.hikvision.hikconnect.push.callback.HcMsgReceiverListener
import com.hikvision.hikconnect.push.callback.IPushOptions
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@Route(path = "/fcm/push/client")
class FcmPushClient : IPushClient {

    private val TAG = "HCPush_FCM"
    /**
     * Because this is fixed at true, every log call in this class runs and goes through LogHelper,
     * where DEBUG and the local log decide the output.
     */
    private val logEnable = true

    override fun init(context: Context) {
        if (logEnable) {
            LogHelper.d(TAG, "FcmPushClient created.")
        }
    }

    override fun getType(): PushType {
        return PushType.Fcm
    }

    override fun initialize(context: Context, options: IPushOptions, msgReceiverListener: HcMsgReceiverListener?) {
        // Auto-init lets Firebase create a token and deliver messages. The listener is stored
        // statically, so a later initialize call replaces it for every service instance.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FcmPushService.messageReceiverListener = msgReceiverListener
    }

    override fun turnOnPush() {

    }

    /**
     * Runs on a new thread because deleteInstanceId blocks on network work. Every Throwable is
     * caught, so the caller gets no signal of success or failure.
     */
    override fun turnOffPush() {
        Thread {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: Throwable) {
            }
        }.start()
    }

    override fun isSupport(context: Context): Boolean {
        // The && short-circuits, so Play services availability is queried only when the package
        // lookup succeeds.
        return checkGoogleDevice(context) && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * 检查google框架是否安装.
     *
     * @return true if the device has Google Framework Installed
     */
    private fun checkGoogleDevice(context: Context): Boolean {
        val pm = context.packageManager
        try {
            pm.getPackageInfo("com.google.android.gsf", 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Holding the lock while listeners are attached and while waiting makes concurrent callers run
     * one at a time. The success and failure listeners take the same lock before they write the
     * result and signal the condition.
     */
    override fun getTokenSync(): String? {
        var token: String? = null
        try {
            lock.withLock {
                // Clears any token, exception or validity flag left by an earlier call before the
                // new listeners are attached.
                lock.reset()
                FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener { instanceIdResult ->
                        lock.withLock {
                            lock.tokenValid = true
                            lock.token = instanceIdResult.token
                            condition.signalAll()
                        }
                        if (logEnable) {
                            LogHelper.d(TAG, "getToken getInstanceId token:" + instanceIdResult.token + "t:" + Thread.currentThread().id)
                        }
                    }.addOnFailureListener { exception ->
                        lock.withLock {
                            lock.tokenValid = false
                            lock.exception = exception
                            condition.signalAll()
                        }
                        if (logEnable) {
                            LogHelper.d(TAG, "getToken getInstanceId failt:" + Thread.currentThread().id)
                        }
                    }

                if (!lock.finished) {
                    if (logEnable) {
                        LogHelper.d(TAG, "getToken getInstanceId awaitt:" + Thread.currentThread().id)
                    }
                    // await releases the lock while it waits, so a listener on another thread can
                    // take the lock, store its outcome and signal. Either way the wait ends after
                    // at most 3000 ms.
                    condition.await(3000, TimeUnit.MILLISECONDS)
                }
                // Read before the lock is released, so a call that starts meanwhile cannot reset
                // it first. tokenValid is true only if the success listener ran in time, so a
                // timeout, a failure or an interrupted wait returns null.
                token = if (lock.tokenValid) {
                    lock.token
                } else null
            }
        } catch (e: Exception) {
            // The caller still gets null; an interrupted thread keeps its interrupt request.
            if (e is InterruptedException) Thread.currentThread().interrupt()
        }
        if (logEnable) {
            LogHelper.d(TAG, "getToken token:" + token)
        }
        return token
    }

    /**
     * Non-blocking counterpart of getTokenSync. Both callbacks are optional, and they run on the
     * thread that Firebase task listeners use by default, which is the main thread.
     */
    override fun getTokenAsync(successCallback: ((String) -> Unit)?, failedCallback: ((Exception) -> Unit)?) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener {
                if (logEnable) {
                    LogHelper.d(TAG, "getToken getInstanceId token:" + it.token)
                }
                successCallback?.invoke(it.token)
            }.addOnFailureListener {
                if (logEnable) {
                    LogHelper.d(TAG, "getToken getInstanceId fail")
                }
                failedCallback?.invoke(it)
            }
    }

    /**
     * Copies every extra of the tapped intent into a map keyed by extra name. An intent with no
     * extras gives an empty map, and getType tags the result as Fcm.
     */
    override fun parseIntentFromClick(intent: Intent): PushReceiverInfo {
        val intentExtra = intent.extras
        val map: MutableMap<String, Any?> = HashMap()
        intentExtra?.keySet()?.forEach { key ->
            map[key] = intentExtra.get(key)
        }
        return PushReceiverInfo(type, map)
    }

    /**
     * Shared by getTokenSync and its listener callbacks. The result fields and the condition below
     * both belong to this one lock.
     */
    private val lock = TokenLock()

    private val condition = lock.newCondition()

    /**
     * Serves both as the lock and as the holder of the result. Listeners write the fields and
     * getTokenSync waits on them while the lock is held.
     */
    class TokenLock : ReentrantLock() {
        var exception: Exception? = null
        var token: String? = null
        var tokenValid: Boolean = false
        var finished = false

        fun reset() {
            tokenValid = false
            exception = null
            finished = false
            token = null
        }
    }
}
