/*
 * Supplies the daylight saving page by inflating its layout on the first onCreateView and
 * returning that same cached View on every later call, so the layout is never inflated twice.
 */
package com.hikvision.hikconnect.alarmhost.axiom.setting.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomFragment
import unnamed.LayoutRes

class DaylightFragment : BaseAxiomFragment() {
    var rootView:View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(null == rootView) {
            rootView = inflater.inflate(LayoutRes.fragment_daylight, container, false)
        }
        return rootView
    }
}
