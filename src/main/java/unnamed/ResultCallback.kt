/*
 * Receives a data request's result on the main thread; an error is shown to the user.
 */
package unnamed

import com.hikvision.hikconnect.network.restful.exception.BaseException
import com.ys.ezdatasource.From

abstract class ResultCallback<T>(private val view: BaseView) {
    abstract fun onSuccess(result: T, from: From)

    open fun onError(t: Throwable) {
        onError(t as BaseException)
    }

    open fun onError(t: BaseException) {
        view.showToast(StringRes.hc_public_operational_fail)
    }
}
