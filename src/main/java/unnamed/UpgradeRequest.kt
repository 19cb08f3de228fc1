/*
 * Asks the cloud to upgrade a hybrid host's firmware to another language.
 */
package unnamed

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import com.hikvision.hikconnect.sdk.pre.http.bean.device.entrace.DeviceLanguageRes
import com.ys.ezdatasource.BaseDataRequest
import io.reactivex.Observer

/**
 * Posts the chosen language to the cloud's upgrade call; RequestRunnable reuses SwitchRequest's,
 * giving the callback onNext then onComplete, or onError, on the main thread.
 */
class UpgradeRequest(private val deviceId: String, private val language: DeviceLanguageRes) : BaseDataRequest<DeviceLanguageRes, YSNetSDKException>() {

    override fun rawRemote(param: Any?): Any? =
        ApiProvider.get().create(LanguageApi::class.java).upgradeLanguage(deviceId, language)

    /**
     * Typed to UpgradeRequest only to narrow what it accepts.
     */
    class RequestRunnable(request: UpgradeRequest, callback: Observer<Any>) : SwitchRequest.RequestRunnable(request, callback)
}
