/*
 * Supplies the time management page, inflating its layout only on the first onCreateView and
 * returning the cached root View afterwards, so each later view request reuses the same hierarchy.
 */
package com.hikvision.hikconnect.alarmhost.axiom.setting.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomFragment
import unnamed.LayoutRes

class TimeManagementFragment : BaseAxiomFragment() {
    var rootView:View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(null == rootView) {
            rootView = inflater.inflate(LayoutRes.fragment_time_management, container, false)
        }
        return rootView
    }
}
