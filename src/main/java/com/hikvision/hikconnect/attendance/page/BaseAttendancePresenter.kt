/*
 * Base of the attendance presenters: keeps their subscriptions until onDestroy, gives them the SaaS
 * attendance API and the SaaS token (the user's cloud session, which the SaaS calls carry).
 */
package com.hikvision.hikconnect.attendance.page

import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.attendance.datasource.SaasAttendanceApi
import com.hikvision.hikconnect.routertemp.api.arouter.HikConnectSDKService
import com.hikvision.hikconnect.sdk.app.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.BaseView

abstract class BaseAttendancePresenter(view: BaseView) : BasePresenter(view) {

    val saasToken: String?
        get() = ARouter.getInstance().navigation(HikConnectSDKService::class.java).getSessionId()

    abstract fun loadDevices()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun api() = SaasAttendanceApi()
}
