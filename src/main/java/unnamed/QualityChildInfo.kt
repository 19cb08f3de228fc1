/*
 * A choice in a group of the custom quality panel: the device's index for it, its shown name and
 * whether it is the current one.
 */
package unnamed

import com.mcu.iVMS.ui.control.liveview.quality.QualityGroupInfo

class QualityChildInfo(
    val type: QualityGroupInfo.QualityGroupTypeEnum,
    val index: Int,
    val valueName: String
) {
    var selected = false
}
