/*
 * The door-opening module's service, reached through the router: it is told when the attendance
 * device list starts and finishes refreshing.
 */
package com.hikvision.hikconnect.opendevice.arouter.api

import com.alibaba.android.arouter.facade.template.IProvider

interface IOpenDeviceProvider : IProvider {
    fun startRefreshDevices()

    fun finishRefreshDevices()
}
