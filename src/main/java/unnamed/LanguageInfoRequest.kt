/*
 * Reads a host's language info from the cloud: its device info (current and offered languages)
 * and its firmware language capability, which goes into LanguageCache.
 */
package unnamed

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo
import com.ys.ezdatasource.BaseDataRequest
import com.ys.ezdatasource.From

class LanguageInfoRequest(private val deviceId: String) : BaseDataRequest<DeviceInfo, YSNetSDKException>() {

    override fun rawRemote(param: Any?): Any? {
        val api = ApiProvider.get().create(LanguageApi::class.java)
        LanguageCache.getInstance().putAllLanguage(deviceId, api.getLanguage(deviceId))
        return api.getDeviceInfo(deviceId)
    }

    /** Reads on the executor and hands the device info or the error to the callback on the main thread. */
    class RequestRunnable(private val request: LanguageInfoRequest, private val callback: ResultCallback<DeviceInfo>) : Runnable {
        override fun run() {
            try {
                val deviceInfo = request.remote()
                request.runOnUiThread { callback.onSuccess(deviceInfo, From.REMOTE) }
            } catch (e: Exception) {
                request.runOnUiThread { callback.onError(e) }
            }
        }
    }
}
