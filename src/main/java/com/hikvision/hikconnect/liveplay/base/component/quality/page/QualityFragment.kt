/*
 * Hosts the custom quality panel: the landscape panel when the screen is in landscape, else the
 * portrait one. It hands the panel the camera ability, the compresses, the current stream and
 * onConfirm, and has it build its groups once the panel's view exists; dismiss removes this
 * fragment from the screen that added it.
 */
package com.hikvision.hikconnect.liveplay.base.component.quality.page

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hikvision.hikconnect.sdk.app.BaseFragment
import com.hikvision.hikconnect.sdk.camera.CameraAbility
import com.hikvision.hikconnect.sdk.deviceability.ShowChannelCompress
import unnamed.IdRes

class QualityFragment : BaseFragment() {

    var cameraAbility: CameraAbility? = null

    /** 0-main stream; 1-sub stream. */
    val compresses: Array<ShowChannelCompress?> = arrayOfNulls(2)

    var streamType = 0

    var allStreamsVisible = true

    var onConfirm: ((ShowChannelCompress) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                val panel = f as QualityCustomFragment
                panel.refreshGroups(if (1 == panel.streamType) compresses[1] else compresses[0])
            }
        }, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = IdRes.quality_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val panel = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            QualityCustomLandscapeFragment()
        } else {
            QualityCustomPortraitFragment()
        }
        panel.cameraAbility = cameraAbility
        compresses.copyInto(panel.compresses)
        panel.streamType = streamType
        panel.allStreamsVisible = allStreamsVisible
        panel.onConfirm = onConfirm
        childFragmentManager.beginTransaction().replace(IdRes.quality_container, panel).commit()
    }

    fun dismiss() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
