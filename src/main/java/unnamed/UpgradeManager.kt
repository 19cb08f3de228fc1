/*
 * Checks at the cloud whether a host has taken up a language switch (its firmware upgrade), and
 * keeps what the check found on the app's copy of the host.
 */
package unnamed

import android.content.Context
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx
import com.ys.devicemgr.data.datasource.StatusInfoRepository
import com.ys.devicemgr.model.filter.DeviceStatusInfo

class UpgradeManager private constructor() {

    /** 0 when the host reports the upgrade underway or done, else the status it reports. */
    fun checkUpgradeStatus(deviceInfoEx: DeviceInfoEx): Int {
        val status = StatusInfoRepository.getStatusInfo(deviceInfoEx.deviceSerial).remote<DeviceStatusInfo>().upgradeStatus
        return if (status in TAKEN_UP) 0 else status
    }

    companion object {
        /** Upgrade statuses of a host that has taken up the switch: upgrading, writing, done, switching language. */
        private val TAKEN_UP = setOf(0, 1, 2, 14)
        private val INSTANCE = UpgradeManager()

        @JvmStatic
        fun getInstance(context: Context) = INSTANCE

        @JvmStatic
        fun handleCheckError(deviceInfoEx: DeviceInfoEx, status: Int) {
            deviceInfoEx.statusInfo?.upgradeStatus = status
        }

        /** The host's fresh status, which the check left in the status cache, goes on its DeviceInfoEx. */
        @JvmStatic
        fun handleCheckSuccess(deviceInfoEx: DeviceInfoEx) {
            deviceInfoEx.statusInfo = StatusInfoRepository.getStatusInfo(deviceInfoEx.deviceSerial).local()
        }
    }
}
