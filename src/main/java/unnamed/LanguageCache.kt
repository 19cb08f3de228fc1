/*
 * The hosts' firmware language capability, per host, as last read from the cloud.
 */
package unnamed

import com.hikvision.hikconnect.sdk.pre.http.bean.device.entrace.DeviceLanguageRes

class LanguageCache private constructor() {
    private val languages = HashMap<String, DeviceLanguageRes>()

    fun getAllLanguage(deviceId: String): DeviceLanguageRes? = languages[deviceId]

    fun putAllLanguage(deviceId: String, language: DeviceLanguageRes) {
        languages[deviceId] = language
    }

    companion object {
        private val INSTANCE = LanguageCache()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
