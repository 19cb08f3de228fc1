/*
 * Keeps a copy of the previous local attendance device list before a new one replaces it.
 */
package unnamed

import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo

class CachedDeviceListWriter(val devices: List<SaasDeviceInfo>) {
    fun local() {
        cached = devices.toList()
    }

    companion object {
        @Volatile
        var cached: List<SaasDeviceInfo>? = null
    }
}
