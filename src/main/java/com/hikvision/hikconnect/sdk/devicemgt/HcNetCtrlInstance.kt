/*
 * Logs in to devices through the device network SDK, off the main thread, and reports to the
 * callback on the main thread: success, a refusal with the SDK's error code, or 0 when the device
 * could not be reached. A successful login keeps the credentials on the device's info.
 */
package com.hikvision.hikconnect.sdk.devicemgt

import android.os.Handler
import android.os.Looper
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx
import com.hikvision.netsdk.DeviceNetSdk
import java.util.concurrent.Executors

object HcNetCtrlInstance {
    /** The SDK's code for a wrong user name or password. */
    const val LOGIN_REFUSED = DeviceNetSdk.LOGIN_REFUSED

    fun interface LoginCallback {
        fun onLogin(errorCode: Int, success: Boolean)
    }

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "device-login").apply { isDaemon = true } }

    fun loginDevice(device: DeviceInfoEx, userName: String, password: String, callback: LoginCallback) {
        executor.execute {
            val code = DeviceNetSdk.login(device.deviceSerial, userName, password)
            if (code == DeviceNetSdk.OK) {
                device.setUserName(userName)
                device.setPassword(password)
            }
            Handler(Looper.getMainLooper()).post {
                callback.onLogin(if (code == DeviceNetSdk.NOT_REACHABLE) 0 else code, code == DeviceNetSdk.OK)
            }
        }
    }
}
