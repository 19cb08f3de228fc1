/*
 * Picks one of the current host's wireless receivers (read from the host) and returns its address
 * as address_key.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import com.hikvision.hikconnect.alarmhost.common.addChoiceRow
import com.hikvision.hikconnect.library.view.TitleBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppState
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes
import unnamed.WirelessDeviceApi

class WirelessRecvListActivity : BaseAxiomActivity() {
    /**
     * Kept so onDestroy can dispose the receiver request; after dispose neither callback runs, so
     * a reply that arrives after the screen has closed touches no views.
     */
    var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_select_list)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.axiom_ChooseLinkageAddress)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        showWaitingDialog()
        // The host serial is read inside the callable, on the io thread when the request starts;
        // the list comes back on the main thread, where the rows are added.
        disposable = Observable.fromCallable { WirelessDeviceApi.service().getReceivers(AppState.getInstance().deviceSerial) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ receivers ->
                dismissWaitingDialog()
                // Adds one unchecked row per receiver, in the order the host gives; an empty list
                // leaves the screen with no rows and no message.
                for (recv in receivers) {
                    addChoiceRow(this, RadioButton(this), getString(StringRes.axiom_WirelessRecv) + " " + recv.address, false) {
                        // The tapped row returns its own receiver's address, and finishing at once
                        // allows one pick per visit.
                        setResult(RESULT_OK, Intent().putExtra("address_key", recv.address))
                        finish()
                    }
                }
            }, {
                dismissWaitingDialog()
                showToast(StringRes.get_wireless_recv_fail)
            })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
