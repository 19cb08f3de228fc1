/*
 * What the keyfob and card presenters share: start puts the host into enrolment of their kind and
 * reads the device it detects; cancelAdd ends the enrolment and closes the screen whatever the host
 * answers; a refusal of the host (its error code), or a failed call, reaches the screen's
 * onAddError. The calls run on the io scheduler and answer on the main thread.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.app.Activity
import android.content.Context
import com.hikvision.hikconnect.alarmhost.axiom.model.WirelessRecvInfo
import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp
import com.hikvision.hikconnect.network.restful.exception.BaseException
import com.hikvision.hikconnect.sdk.app.BasePresenter
import com.hikvision.hikconnect.sdk.exception.AlarmHostException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.AppState
import unnamed.WirelessDeviceApi

abstract class EnrolPresenter(val context: Context, val view: AddCardKeyfobContract.View, val enrolType: String) :
    BasePresenter(view), AddCardKeyfobContract.Presenter {

    val deviceSerial: String? = AppState.getInstance().deviceSerial

    /** Reads the device the host detected and shows it. */
    abstract fun detect()

    override fun start(wirelessRecvInfo: WirelessRecvInfo?) {
        val req = linkedMapOf<String, Any>("type" to enrolType, "status" to "start")
        wirelessRecvInfo?.let { req["address"] = it.address }
        call({ checked(it.setEnrolment(deviceSerial, req)) }) { detect() }
    }

    override fun cancelAdd() {
        val req = linkedMapOf<String, Any>("type" to enrolType, "status" to "stop")
        subscribe(Observable.fromCallable { WirelessDeviceApi.service().setEnrolment(deviceSerial, req) }
            .onErrorReturnItem(BaseResponseStatusResp()), object : Observer<BaseResponseStatusResp> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: BaseResponseStatusResp) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {
                (context as Activity).finish()
            }
        })
    }

    /** Runs the host call off the main thread, then done with its answer, or onAddError. */
    fun <T : Any> call(work: (WirelessDeviceApi.Service) -> T, done: (T) -> Unit) {
        subscribe(Observable.fromCallable { work(WirelessDeviceApi.service()) }, object : Observer<T> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: T) {
                done(t)
            }
            override fun onError(e: Throwable) {
                view.dismissWaitingDialog()
                view.onAddError(if (e is BaseException) e.errorCode else -1)
            }
            override fun onComplete() {}
        })
    }

    /** The host's answer, or its refusal as AlarmHostException. */
    fun <T : BaseResponseStatusResp> checked(resp: T): T {
        if (resp.errorCode != 0) {
            throw AlarmHostException(resp.errorMsg, resp.errorCode)
        }
        return resp
    }
}
