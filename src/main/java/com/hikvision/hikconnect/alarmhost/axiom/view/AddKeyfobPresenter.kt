/*
 * Enrols a keyfob (remote control) on the current host: shows the one the host detected and saves
 * it under the typed name into the host's keyfob list.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Context
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.RemoteCtrlInfo
import unnamed.AppState

class AddKeyfobPresenter(context: Context, view: AddCardKeyfobContract.View) : EnrolPresenter(context, view, "remoteCtrl") {
    var remoteCtrl: RemoteCtrlInfo? = null

    override fun detect() {
        call({ checked(it.getDetectedRemoteCtrl(deviceSerial)) }) {
            remoteCtrl = it
            view.showRemoteCtrlInfo(it)
        }
    }

    override fun saveCardName(name: String) {
        val seq = remoteCtrl?.seq ?: return
        view.showWaitingDialog()
        call({ checked(it.addRemoteCtrl(deviceSerial, linkedMapOf<String, Any>("seq" to seq, "name" to name))) }) {
            AppState.getInstance().remoteCtrlList.add(it)
            view.dismissWaitingDialog()
            view.onAddSuccess()
        }
    }
}
