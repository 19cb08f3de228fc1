/*
 * The axiom2 hosts' device info as last read, per host, and the current host's id.
 */
package unnamed

import com.hikvision.hikconnect.axiom2.http.bean.DeviceInfo

class DeviceInfoCache private constructor() {
    val deviceId: String
        get() = AppState.getInstance().deviceId

    val deviceInfos = HashMap<String, DeviceInfo?>()

    companion object {
        private val INSTANCE = DeviceInfoCache()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
