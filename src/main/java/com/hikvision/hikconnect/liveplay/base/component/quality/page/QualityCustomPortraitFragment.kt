/*
 * Portrait variant that inflates the portrait layout and looks up the list and confirm button by
 * id on each access. It has no cancel button, so the base class wires no cancel listener and
 * closing happens elsewhere.
 */
package com.hikvision.hikconnect.liveplay.base.component.quality.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import unnamed.LayoutRes as Layouts
import unnamed.IdRes as ViewIds

/**
 * 视频质量设置-自定义部分-竖屏
 */
class QualityCustomPortraitFragment : QualityCustomFragment() {

    override val customList: ExpandableListView
        get() = view!!.findViewById(ViewIds.custom_list)

    override val confirmButton: View
        get() = view!!.findViewById<View>(ViewIds.confirm_button)

    override val cancelButton: View?
        get() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layouts.quality_custom_portrait_layout, container, false)
    }
}
