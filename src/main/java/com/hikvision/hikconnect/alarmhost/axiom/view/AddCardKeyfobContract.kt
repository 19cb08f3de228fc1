/*
 * What the keyfob/card enrolment screen (View) and its presenters (AddKeyfobPresenter,
 * AddCardPresenter) ask of each other.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import com.hikvision.hikconnect.alarmhost.axiom.model.WirelessRecvInfo
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.CardInfo
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.RemoteCtrlInfo
import unnamed.BaseView

interface AddCardKeyfobContract {

    interface View : BaseView {
        fun showRemoteCtrlInfo(remoteCtrl: RemoteCtrlInfo)
        fun showCardInfo(cardInfo: CardInfo, hasNext: Boolean)
        fun onAddError(errorCode: Int)
        fun showTimeLimitDialog()
        fun onAddSuccess()
    }

    interface Presenter {
        /** Puts the host into enrolment (through the receiver, when given) and waits for a device. */
        fun start(wirelessRecvInfo: WirelessRecvInfo?)
        fun saveCardName(name: String)
        /** Ends the host's enrolment and closes the screen. */
        fun cancelAdd()
        fun setCardType(cardType: String?) {}
    }
}
