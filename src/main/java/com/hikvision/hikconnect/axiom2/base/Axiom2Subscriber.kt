/*
 * Observes an axiom2 host call: shows the waiting dialog while it runs when showLoading, tells the
 * user of an error, and calls onFinish when the call ends either way.
 */
package com.hikvision.hikconnect.axiom2.base

import io.reactivex.observers.DefaultObserver
import unnamed.BaseView
import unnamed.StringRes

abstract class Axiom2Subscriber<T>(private val view: BaseView, private val showLoading: Boolean) : DefaultObserver<T>() {

    open fun onFinish() {}

    override fun onStart() {
        if (showLoading) view.showWaitingDialog()
    }

    override fun onError(e: Throwable) {
        end()
        view.showToast(StringRes.hc_public_operational_fail)
    }

    override fun onComplete() {
        end()
    }

    private fun end() {
        if (showLoading) view.dismissWaitingDialog()
        onFinish()
    }
}
