/*
 * The door-opening module's service (route /opendevice/provider): keeps whether the attendance
 * device list is being refreshed.
 */
package com.hikvision.hikconnect.opendevice.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.opendevice.arouter.api.IOpenDeviceProvider

@Route(path = "/opendevice/provider")
class OpenDeviceProvider : IOpenDeviceProvider {
    @Volatile
    var refreshing = false

    override fun init(context: Context?) {
    }

    override fun startRefreshDevices() {
        refreshing = true
    }

    override fun finishRefreshDevices() {
        refreshing = false
    }
}
