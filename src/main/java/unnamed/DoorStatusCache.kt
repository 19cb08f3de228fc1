/*
 * The door state of each attendance device, by serial: 1 when the device is online and its door
 * can be opened remotely, 2 when its door status is known but it cannot; none when unknown.
 */
package unnamed

import com.hikvision.hikconnect.attendance.data.SaasDeviceInfoEx

object DoorStatusCache {
    val remoteOpenStates = HashMap<String, Int>()

    /** Forgets the device's door state and its last door status. */
    fun resetDoorStatus(deviceEx: SaasDeviceInfoEx) {
        remoteOpenStates.remove(deviceEx.getDeviceSerial())
        deviceEx.getSaasDeviceInfo().setDoorStatus(null)
    }
}
