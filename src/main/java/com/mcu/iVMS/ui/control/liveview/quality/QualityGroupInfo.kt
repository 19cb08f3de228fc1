/*
 * A group of the custom quality panel: its name, the value now chosen, what it sets, and the
 * choices listed under it.
 */
package com.mcu.iVMS.ui.control.liveview.quality

import unnamed.QualityChildInfo

class QualityGroupInfo(
    val name: String,
    val value: String,
    val type: QualityGroupTypeEnum,
    val children: List<QualityChildInfo>
) {
    enum class QualityGroupTypeEnum { STREAM, RESOLUTION, FRAMERATE, BITRATE }
}
