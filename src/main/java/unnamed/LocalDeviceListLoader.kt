/*
 * Reads the attendance device list kept on the phone; null when none was kept.
 */
package unnamed

import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo

class LocalDeviceListLoader {
    fun local(): List<SaasDeviceInfo>? = DeviceListWriter.stored
}
