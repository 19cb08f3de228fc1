/*
 * Keeps the attendance device list on the phone (in memory) as the current local list.
 */
package unnamed

import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo

class DeviceListWriter(val devices: List<SaasDeviceInfo>) {
    fun local() {
        stored = devices.toList()
    }

    companion object {
        /** The local list, null until one is written. */
        @Volatile
        var stored: List<SaasDeviceInfo>? = null
    }
}
