/*
 * Sends a host its device info with the new language (ISAPI), which switches its language.
 */
package unnamed

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo
import com.ys.ezdatasource.BaseDataRequest
import io.reactivex.Observer

class SwitchRequest(private val deviceId: String, private val deviceInfo: DeviceInfo?) : BaseDataRequest<DeviceInfo, YSNetSDKException>() {

    override fun rawRemote(param: Any?): Any? =
        ApiProvider.get().create(LanguageApi::class.java).setDeviceInfo(deviceId, deviceInfo)

    /** Sends the request on the executor and hands the answer or the error to the callback on the main thread. */
    open class RequestRunnable(private val request: BaseDataRequest<*, *>, private val callback: Observer<Any>) : Runnable {
        override fun run() {
            try {
                val result = request.remote()
                request.runOnUiThread {
                    callback.onNext(result)
                    callback.onComplete()
                }
            } catch (e: Exception) {
                request.runOnUiThread { callback.onError(e) }
            }
        }
    }
}
