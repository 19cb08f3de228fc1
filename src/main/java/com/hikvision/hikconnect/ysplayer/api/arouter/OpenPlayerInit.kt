/*
 * The player module's service (route /ysplayer/init): keeps each prepared device's play
 * parameters (channel, name, app key, access token, area domain) for the player, by serial.
 */
package com.hikvision.hikconnect.ysplayer.api.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.ysplayer.api.arouter.api.IOpenPlayerInit
import java.util.concurrent.ConcurrentHashMap

@Route(path = "/ysplayer/init")
class OpenPlayerInit : IOpenPlayerInit {
    val playDevices = ConcurrentHashMap<String, Map<String, Any?>>()

    override fun init(context: Context?) {
    }

    override fun prepareLivePlayDevice(
        deviceSerial: String, channelNo: Int, deviceName: String?,
        appKey: String?, accessToken: String?, areaDomain: String?
    ) {
        playDevices[deviceSerial] = mapOf(
            "channelNo" to channelNo, "deviceName" to deviceName, "appKey" to appKey,
            "accessToken" to accessToken, "areaDomain" to areaDomain
        )
    }
}
