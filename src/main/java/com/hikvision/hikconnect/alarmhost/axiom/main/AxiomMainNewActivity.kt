/*
 * The axiom host's main screen, as far as the add flows need it: they return to it (reusing the
 * one below them) when a device was added. It shows the current host.
 */
package com.hikvision.hikconnect.alarmhost.axiom.main

import android.os.Bundle
import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomActivity
import com.hikvision.hikconnect.library.view.TitleBar
import unnamed.AppState
import unnamed.IdRes
import unnamed.LayoutRes

class AxiomMainNewActivity : BaseAxiomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_axiom_main_new)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(AppState.getInstance().deviceSerial ?: "")
    }
}
