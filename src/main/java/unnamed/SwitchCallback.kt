/*
 * Answers a host's language switch request: once the host has taken it, the screen is told
 * (SwitchStatusEvent) to poll the host's status; when it fails, the language before is put back
 * and the user told.
 */
package unnamed

import io.reactivex.observers.DefaultObserver
import org.greenrobot.eventbus.EventBus

open class SwitchCallback(private val presenter: LanguagePresenter, private val view: BaseView) : DefaultObserver<Any>() {
    override fun onNext(t: Any) {
        EventBus.getDefault().post(SwitchStatusEvent(true))
    }

    override fun onError(e: Throwable) {
        view.dismissWaitingDialog()
        presenter.restoreLanguage()
        view.showToast(StringRes.host_switch_fail)
    }

    override fun onComplete() {}
}
