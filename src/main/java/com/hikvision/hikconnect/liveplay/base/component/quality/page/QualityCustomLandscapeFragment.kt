/*
 * Landscape variant that inflates the landscape layout and looks up the list, confirm and cancel
 * views by id on each access, so they work only after onCreateView has returned a view. The base
 * class recognises this type and builds its adapter in landscape mode.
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
 * 视频质量设置-自定义部分-横屏
 */
class QualityCustomLandscapeFragment : QualityCustomFragment() {

    override val customList: ExpandableListView
        get() = view!!.findViewById(ViewIds.custom_list)

    override val confirmButton: View
        get() = view!!.findViewById<View>(ViewIds.confirm_button)

    override val cancelButton: View?
        get() = view?.findViewById(ViewIds.cancel_button)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layouts.quality_custom_landscape_layout, container, false)
    }
}
