/*
 * Picks the subsystem a device is linked to: all partitions (-1), one of the current host's
 * subsystems, or, with support_not_relate_key, not related (-2). The current choice
 * (select_sub_key) is marked; the tapped row returns its id as select_sub_key.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import com.hikvision.hikconnect.alarmhost.common.addChoiceRow
import com.hikvision.hikconnect.library.view.TitleBar
import unnamed.AppState
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes

class RelateSubsysActivity : BaseAxiomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_select_list)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.axiom_ChooseLinkageSubSys)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        val current = intent.getIntExtra("select_sub_key", -1)
        addRow(-1, getString(StringRes.axiom_AllPartition), current)
        for (subsys in AppState.getInstance().subSystemList) {
            addRow(subsys.id, AppState.getInstance().getSubsysName(this, subsys.id), current)
        }
        if (intent.getBooleanExtra("support_not_relate_key", false)) {
            addRow(-2, getString(StringRes.axiom_notRelated), current)
        }
    }

    fun addRow(id: Int, text: String, current: Int) {
        addChoiceRow(this, RadioButton(this), text, id == current) {
            setResult(RESULT_OK, Intent().putExtra("select_sub_key", id))
            finish()
        }
    }
}
