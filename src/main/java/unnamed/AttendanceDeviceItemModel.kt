/*
 * The row of one attendance device: its name and door state.
 */
package unnamed

import com.hikvision.hikconnect.attendance.data.SaasDeviceInfoEx

class AttendanceDeviceItemModel(val deviceInfoEx: SaasDeviceInfoEx)
