/*
 * Picks the type of wireless device to add to an axiom host: one row per type, the current one
 * (key_device_type) marked. The tapped row returns its name resource, its type and whether the
 * type links subsystems. addChoiceRow builds the rows of this and the other select screens.
 */
package com.hikvision.hikconnect.alarmhost.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import com.hikvision.hikconnect.library.view.TitleBar
import com.hikvision.hikconnect.sdk.app.BaseActivity
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.ExtDeviceType
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes

class AlarmDeviceSelectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_select_list)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.choose_model)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        val current = intent.getIntExtra("key_device_type", -1)
        for (type in ExtDeviceType.values()) {
            addChoiceRow(this, RadioButton(this), getString(type.nameRes), type.type == current) {
                val data = Intent()
                data.putExtra("com.hikvision.hikconnectEXTRA_WIRELESS_DEVICE_NAME", type.nameRes)
                data.putExtra("com.hikvision.hikconnectEXTRA_WIRELESS_DEVICE_TYPE", type.type)
                data.putExtra("support_relate_subsystem", type.relateSubsystem)
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }
}

/** Adds a row (a radio button or check box) to the list of a select screen. */
fun addChoiceRow(activity: Activity, row: CompoundButton, text: String, checked: Boolean, onClick: View.OnClickListener?) {
    row.text = text
    row.isChecked = checked
    row.textSize = 16f
    row.setPadding(24, 24, 24, 24)
    row.setOnClickListener(onClick)
    activity.findViewById<LinearLayout>(IdRes.list_layout)
        .addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
}
