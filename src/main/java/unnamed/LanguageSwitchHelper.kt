/*
 * A host's language switch across screens and visits: the switch record (the language before and
 * the target) kept in SharedPreferences until the switch is settled, and the host's DeviceInfoEx
 * kept in memory for the progress screen.
 */
package unnamed

import android.content.Context
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx

object LanguageSwitchHelper {
    private const val PREFS = "language_switch"
    private val deviceInfoExs = HashMap<String, DeviceInfoEx>()

    class SwitchInfo(val lastLanguage: String?, val targetLanguage: String?)

    fun saveSwitchInfo(deviceId: String, lastLanguage: String?, targetLanguage: String?, context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("$deviceId.last", lastLanguage).putString("$deviceId.target", targetLanguage).apply()
    }

    /** The record of the switch started on the host, or null when none is pending. */
    fun getSwitchInfo(deviceId: String, context: Context): SwitchInfo? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.contains("$deviceId.target")) {
            return null
        }
        return SwitchInfo(prefs.getString("$deviceId.last", null), prefs.getString("$deviceId.target", null))
    }

    fun clearSwitchInfo(deviceId: String, context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .remove("$deviceId.last").remove("$deviceId.target").apply()
    }

    fun getDeviceInfoEx(deviceId: String): DeviceInfoEx? = deviceInfoExs[deviceId]

    fun putDeviceInfoEx(deviceId: String, deviceInfoEx: DeviceInfoEx) {
        deviceInfoExs[deviceId] = deviceInfoEx
    }

    fun removeDeviceInfoEx(deviceId: String) {
        deviceInfoExs.remove(deviceId)
    }
}
