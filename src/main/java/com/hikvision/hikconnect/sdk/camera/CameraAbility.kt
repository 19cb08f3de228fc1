/*
 * What a camera channel can stream: whether it has a separately configured sub stream, and the
 * resolutions of each stream with the frame rates and bitrates each resolution offers.
 */
package com.hikvision.hikconnect.sdk.camera

import com.mobile.streamconfig.Resolution

class CameraAbility(var channelAbility: ChannelAbility? = null) {

    class ChannelAbility(
        var subStreamSupported: Boolean = false,
        var mainStream: Array<Resolution> = emptyArray(),
        var subStream: Array<Resolution> = emptyArray()
    ) {
        fun mainResolutions(): Array<Resolution> = mainStream

        fun subResolutions(): Array<Resolution> = subStream
    }
}
