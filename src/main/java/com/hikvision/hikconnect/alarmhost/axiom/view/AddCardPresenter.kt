/*
 * Enrols a card on the current host: shows the card the host detected (with Next when the host
 * offers another after it) and saves it under the typed name and the card type into the host's
 * card list.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Context
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.CardInfo
import unnamed.AppState

class AddCardPresenter(context: Context, view: AddCardKeyfobContract.View) : EnrolPresenter(context, view, "card") {
    var card: CardInfo? = null
    var type: String? = null

    override fun setCardType(cardType: String?) {
        type = cardType
    }

    override fun detect() {
        call({ checked(it.getDetectedCard(deviceSerial)) }) {
            card = it
            view.showCardInfo(it, it.hasNext)
        }
    }

    override fun saveCardName(name: String) {
        val seq = card?.seq ?: return
        view.showWaitingDialog()
        val req = linkedMapOf<String, Any>("seq" to seq, "name" to name)
        type?.let { req["type"] = it }
        call({ checked(it.addCard(deviceSerial, req)) }) {
            AppState.getInstance().cardList.add(it)
            view.dismissWaitingDialog()
            view.onAddSuccess()
        }
    }
}
