/*
 * Runs an inactivity timer that sends the user to the alarm host verify screen. startTimer stamps
 * lastOperationTime and schedules message 1 five minutes out on handler, replacing any pending
 * one, and CustomHandler consumes it. Nothing here assigns handler, so startTimer does nothing
 * until it is set elsewhere.
 */
package com.hikvision.hikconnect.alarmhost.axiom.util

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.AppState
import unnamed.Logger

class LogoutManager {

    var handler: Handler?=null
    var userId: String? = null
    class CustomHandler: Handler() {

        override fun handleMessage(msg: Message) {
            if(msg.what == 1) {
                Logger.d("LogoutManager", "收到自动退出消息")
                // The isLoggingOut flag is set just below, so a repeated message does nothing
                // while a logout is underway.
                if(AppState.getInstance().isLoggingOut) {
                    return
                }

                Logger.d("LogoutManager", "自动退出")
                instance?.cancelTimer()
                AppState.getInstance().isLoggingOut = true
                ARouter.getInstance()
                    .build("/alarmHost/userVerifyActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withInt("com.hikvision.hikconnectEXTRA_EN_LOGIN_TYPE", 3)
                    .navigation()
            }
        }

    }


    fun cancelTimer() {
        // A null token removes every pending message and callback on this handler.
        handler?.removeCallbacksAndMessages(null)
    }

    fun startTimer() {
        // When no user is logged in, no timer is scheduled and any pending one stays as it was.
        if(!AppState.getInstance().isLoggedIn) {
            return
        }

        if(null == handler) {
            return
        }

        val msg = Message()
        msg.what = 1
        AppState.getInstance().lastOperationTime = SystemClock.elapsedRealtime()
        Logger.d("LogoutManager", "发送自动退出消息")
        handler?.removeCallbacksAndMessages(null)
        // Auto logout fires 5 minutes after the last restart of the timer
        handler?.sendMessageDelayed(msg, 5 * 60 * 1000L)
    }

    companion object {
        @JvmField
        var instance: LogoutManager?=null

        /**
         * Double-checked locking on the class object creates one shared instance.
         */
        fun getInstance(): LogoutManager {
            if(null == instance) {
                synchronized(LogoutManager::class.java) {
                    if (null == instance) {
                        instance = LogoutManager()
                    }
                }
            }
            return instance!!
        }
    }
}
