/*
 * The player module's service, reached through the router: prepares a device for live play.
 */
package com.hikvision.hikconnect.ysplayer.api.arouter.api

import com.alibaba.android.arouter.facade.template.IProvider

interface IOpenPlayerInit : IProvider {
    fun prepareLivePlayDevice(
        deviceSerial: String, channelNo: Int, deviceName: String?,
        appKey: String?, accessToken: String?, areaDomain: String?
    )
}
