/*
 * Picks the subsystems a siren is linked to: one check box per subsystem of the current host,
 * those in sub_sys_key checked; OK returns the checked ids as sub_sys_key.
 */
package com.hikvision.hikconnect.alarmhost.axiom.add

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomActivity
import com.hikvision.hikconnect.alarmhost.common.addChoiceRow
import com.hikvision.hikconnect.library.view.TitleBar
import unnamed.AppState
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes

class RelateSirenSubsystemActivity : BaseAxiomActivity() {
    /**
     * The ids checked now; it starts from the sub_sys_key passed in and is what OK returns.
     */
    val checked = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_select_list)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.axiom_ChooseLinkageSubSys)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        // Without the extra the list starts empty and every row unchecked; ids that match none of
        // the host's subsystems stay in the list and go back unchanged.
        intent.getIntegerArrayListExtra("sub_sys_key")?.let { checked.addAll(it) }
        for (subsys in AppState.getInstance().subSystemList) {
            val id = subsys.id
            addChoiceRow(this, CheckBox(this), AppState.getInstance().getSubsysName(this, id), id in checked) {
                // Each call flips the id: checked [1, 3] becomes [1] on tapping 3, then [1, 2] on
                // tapping 2.
                if (id in checked) checked.remove(id) else checked.add(id)
            }
        }
        val confirm = findViewById<Button>(IdRes.btn_confirm)
        confirm.visibility = View.VISIBLE
        confirm.setOnClickListener {
            // Only OK sets a result, and it sends the list even when nothing changed.
            setResult(RESULT_OK, Intent().putIntegerArrayListExtra("sub_sys_key", checked))
            finish()
        }
    }
}
