/*
 * Writes one attendance device into the local list, in place of the entry with its serial.
 */
package unnamed

import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo

class SingleDeviceLocalWriter(val device: SaasDeviceInfo) {
    fun local() {
        DeviceListWriter.stored = DeviceListWriter.stored?.map {
            if (it.getDeviceSerial() == device.getDeviceSerial()) device else it
        }
    }
}
