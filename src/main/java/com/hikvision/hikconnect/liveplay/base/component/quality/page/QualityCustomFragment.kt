/*
 * Lets the user pick a custom stream, resolution, frame rate and bitrate for a camera channel,
 * then hands the chosen settings back on confirm. The caller sets cameraAbility, fills compresses
 * and calls refreshGroups. That call rebuilds listData into four groups from the ability and the
 * given compress, then refreshes the adapter. Each child click writes the picked index into the
 * compress for the current streamType and rebuilds the groups, so the list always mirrors that
 * object. The confirm button opens a prompt dialog, and only its positive button passes the
 * compress to onConfirm; cancel dismisses the parent QualityFragment.
 */
package com.hikvision.hikconnect.liveplay.base.component.quality.page

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import com.hikvision.hikconnect.sdk.app.BaseFragment
import com.hikvision.hikconnect.sdk.camera.CameraAbility
import com.hikvision.hikconnect.sdk.deviceability.ShowChannelCompress
import com.mcu.iVMS.ui.control.liveview.quality.QualityGroupInfo
import com.mobile.streamconfig.Resolution
import unnamed.PromptDialog
import unnamed.QualityChildInfo
import unnamed.QualityCustomAdapter
import unnamed.StringRes as Strings
import unnamed.IdRes as ViewIds

/**
 * 视频质量设置-自定义部分
 */
abstract class QualityCustomFragment : BaseFragment(), View.OnClickListener {
    /**
     * Subclasses supply these views by looking them up in their own inflated layout, so they can
     * only be read once the fragment's view exists.
     */
    abstract val customList: ExpandableListView
    abstract val confirmButton: View
    /**
     * Null means there is no cancel button, and onViewCreated then wires only the confirm button.
     */
    abstract val cancelButton: View?

    val listData = ArrayList<QualityGroupInfo>()
    /**
     * Created in onViewCreated over listData, whose groups refreshGroups rebuilds in the order
     * stream, resolution, frame rate, bitrate; refreshGroups expects the adapter to exist already.
     */
    var adapter: QualityCustomAdapter? = null

    /**
     * Stream type.
     */
    var streamType = 0

    /**
     * Camera ability, used to build the quality groups.
     */
    var cameraAbility: CameraAbility? = null

    /**
     * Show channel compress.
     * 0-main stream; 1-sub stream.
     */
    val compresses: Array<ShowChannelCompress?> = arrayOfNulls(2)

    /**
     * Caller will use this listener to get selected compress when
     * confirm button is clicked.
     */
    var onConfirm: ((ShowChannelCompress) -> Unit)? = null

    /**
     * Whether to show all streams(main stream & sub stream).
     */
    var allStreamsVisible = true

    /**
     * Both buttons are handled here by id; confirm first asks for a second confirmation in a
     * dialog before anything reaches the caller.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.confirm_button -> {
                val builder = PromptDialog.Builder(activity)
                builder.title = resources.getString(Strings.kPrompt)
                builder.setMessage(Strings.kCustomizeQuality)
                builder.setPositiveButton(Strings.hc_btn_ensure) { _, _ ->
                    // On second confirm button.
                    onConfirmClick()
                }
                builder.setNegativeButton(Strings.hc_public_cancel) { _, _ -> onDialogCancel() }
                builder.show()
            }
            ViewIds.cancel_button -> {
                // Assumes the parent fragment is a QualityFragment; closing goes through the
                // parent rather than this fragment.
                val parent = parentFragment as QualityFragment
                parent.dismiss()
            }
        }
    }

    /**
     * Picks the compress for the current streamType: 1 selects compresses[1], and any other value,
     * such as 0, selects compresses[0]. Nothing is sent while that slot is null or no listener is
     * set.
     */
    private fun onConfirmClick() {
        // Hand the selected compress to the caller.
        val compress = if (1 == streamType) {
            compresses[1]
        } else {
            compresses[0]
        }
        if (compress != null && onConfirm != null) {
            onConfirm!!(compress)
        }
    }

    /**
     * Declining the dialog keeps the current selections and leaves the panel as it is.
     */
    private fun onDialogCancel() {
        // Nothing.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The third argument tells the adapter whether the landscape subclass is the one showing.
        adapter = QualityCustomAdapter(
            activity!!, listData, this is QualityCustomLandscapeFragment
        )
        customList.setAdapter(adapter)

        // Initial two buttons click listener.
        confirmButton.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

        // Set group expand listener to only show one group at a time.
        customList.setOnGroupExpandListener { groupPosition ->
            collapseOtherGroups(
                groupPosition
            )
        }
        // Set group click listener to block the other groups while the hidden main stream is selected.
        customList.setOnGroupClickListener { parent, _, groupPosition, _ ->
            onGroupClick(parent, groupPosition)
        }
        // Set child click listener to save selected quality value to compress object.
        customList.setOnChildClickListener { parent, _, groupPosition, childPosition, _ ->
            onChildClick(parent, groupPosition, childPosition)
        }
    }

    /**
     * Runs whenever a group expands, so at most one group stays open; with groupCount 4 and
     * groupPosition 2 it collapses groups 0, 1 and 3.
     */
    private fun collapseOtherGroups(groupPosition: Int) {
        val groupCount = adapter!!.groupCount
        if (groupCount <= 0) {
            return
        }
        for (i in 0 until groupCount) {
            if (groupPosition != i) {
                customList.collapseGroup(i)
            }
        }
    }

    /**
     * Returning true consumes the click, so the group does not expand. Groups other than 0 are
     * blocked only when the sub stream is supported, not all streams are visible, and the stream
     * group still shows the main stream name; clicking resolution (group 1) then does nothing
     * until the sub stream is picked.
     */
    private fun onGroupClick(parent: ExpandableListView, groupPosition: Int): Boolean {
        if (cameraAbility?.channelAbility?.subStreamSupported == true && !allStreamsVisible) {
            val streamGroup = listData[0]
            if (getString(Strings.kMainStream) == streamGroup.value) {
                if (groupPosition != 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The group type decides which field of the active compress receives the child's index, and
     * the rebuild afterwards re-marks the selections. Returns false so the list still handles the
     * click normally.
     */
    private fun onChildClick(
        parent: ExpandableListView,
        groupPosition: Int,
        childPosition: Int
    ): Boolean {
        val group = listData[groupPosition]
        when (group.type) {
            QualityGroupInfo.QualityGroupTypeEnum.STREAM -> {
                // stream
                streamType = group.children[childPosition].index
                // Switching stream only changes streamType and redraws from that stream's
                // compress; an empty slot leaves the old groups shown, because refreshGroups
                // returns early on null.
                refreshGroups(
                    if (1 == streamType) {
                        compresses[1]
                    } else {
                        compresses[0]
                    }
                )
            }
            QualityGroupInfo.QualityGroupTypeEnum.RESOLUTION -> {
                // resolution
                val resolutionIndex = group.children[childPosition].index
                (if (1 == streamType) {
                    // apply returns the updated compress, or null when the slot is empty, in which
                    // case no refresh happens.
                    compresses[1]?.apply {
                        setResolutionIndex(resolutionIndex)
                    }
                } else {
                    compresses[0]?.apply { setResolutionIndex(resolutionIndex) }
                })?.let { refreshGroups(it) }
            }
            QualityGroupInfo.QualityGroupTypeEnum.FRAMERATE -> {
                // frame rate
                val frameRateIndex = group.children[childPosition].index
                (if (1 == streamType) {
                    compresses[1]?.apply { setFrameRateIndex(frameRateIndex) }
                } else {
                    compresses[0]?.apply { setFrameRateIndex(frameRateIndex) }
                })?.let { refreshGroups(it) }
            }
            QualityGroupInfo.QualityGroupTypeEnum.BITRATE -> {
                // bit rate
                val bitrateIndex = group.children[childPosition].index
                (if (1 == streamType) {
                    compresses[1]?.apply { setBitrateIndex(bitrateIndex) }
                } else {
                    compresses[0]?.apply { setBitrateIndex(bitrateIndex) }
                })?.let { refreshGroups(it) }
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Rebuild the quality groups from the given compress.
     *
     * @param compress save all quality status
     */
    fun refreshGroups(compress: ShowChannelCompress?) {
        // A null compress leaves listData and the adapter untouched.
        if (compress == null) {
            return
        }
        // When only the sub stream is offered, a main-stream compress disables confirm and sets
        // the adapter's mainStreamEnabled flag to false; a sub-stream compress (streamType 1)
        // turns both back on.
        if (cameraAbility?.channelAbility?.subStreamSupported == true && !allStreamsVisible) {
            if (1 == compress.streamType) {
                adapter?.mainStreamEnabled = true
                confirmButton.isEnabled = true
            } else {
                adapter?.mainStreamEnabled = false
                confirmButton.isEnabled = false
            }
        }

        val streamType = compress.streamType
        val resolutionIndex = compress.resolutionIndex
        val frameRateIndex = compress.frameRateIndex
        val bitrateIndex = compress.bitrateIndex
        val bitrateName = compress.bitrateName

        // Clearing happens before the ability checks, so a missing cameraAbility or channelAbility
        // leaves the list empty.
        listData.clear()
        var subGroup = arrayListOf<QualityChildInfo>()
        val cameraAbility = cameraAbility ?: return
        val deviceAbility = cameraAbility.channelAbility ?: return

        // Stream.
        var streamName = getString(Strings.kMainStream)
        val mainStream = QualityChildInfo(
            QualityGroupInfo.QualityGroupTypeEnum.STREAM,
            0,
            streamName
        )
        // Stays null when the device has no separate sub stream; only one of main or sub is ever
        // marked selected.
        var subStream: QualityChildInfo? = null
        // 主子码流独立配置
        if (deviceAbility.subStreamSupported) {
            val subStreamName = getString(Strings.kSubStream)
            subStream = QualityChildInfo(
                QualityGroupInfo.QualityGroupTypeEnum.STREAM,
                1,
                subStreamName
            )
            if (1 == streamType) {
                subStream.selected = true
                streamName = subStreamName
            } else {
                mainStream.selected = true
            }
        } else {
            mainStream.selected = true
        }
        // With all streams visible, both entries are listed. Otherwise a sub-stream-capable device
        // lists only the sub stream, while the group value can still read as main stream, which
        // onGroupClick checks.
        if (allStreamsVisible) {
            if (deviceAbility.subStreamSupported) {
                subGroup.add(mainStream)
                if (subStream != null) subGroup.add(subStream)
            } else {
                subGroup.add(mainStream)
            }
        } else {
            if (deviceAbility.subStreamSupported) {
                if (subStream != null) subGroup.add(subStream)
            } else {
                subGroup.add(mainStream)
            }
        }
        var group = QualityGroupInfo(
            getString(Strings.kStreamType),
            streamName,
            QualityGroupInfo.QualityGroupTypeEnum.STREAM,
            subGroup
        )
        listData.add(group)

        // Resolution.
        subGroup = ArrayList()
        // Resolutions come from the compress's own streamType, not from the fragment's field.
        val resolutions: Array<Resolution> = if (1 == streamType) {
            /* Sub stream */
            deviceAbility.subResolutions()
        } else {
            /* Main stream */
            deviceAbility.mainResolutions()
        }
        val resolutionSize = resolutions.size
        var resolutionName = ""
        var currentResolution: Resolution? = null
        // subGroup[j] lines up with resolutions[j] because children are appended in the same
        // order. The matching entry becomes currentResolution; if none matches, the name stays
        // empty and the frame rate and bitrate groups get no children.
        for (j in 0 until resolutionSize) {
            subGroup.add(
                QualityChildInfo(
                    QualityGroupInfo.QualityGroupTypeEnum.RESOLUTION,
                    resolutions[j].index,
                    resolutions[j].name
                )
            )
            if (resolutions[j].index == resolutionIndex) {
                subGroup[j].selected = true
                resolutionName = resolutions[j].name
                currentResolution = resolutions[j]
            } else {
                subGroup[j].selected = false
            }
        }
        group = QualityGroupInfo(
            getString(Strings.kResolution),
            resolutionName,
            QualityGroupInfo.QualityGroupTypeEnum.RESOLUTION,
            subGroup
        )
        listData.add(group)

        // FrameRate.
        subGroup = ArrayList<QualityChildInfo>()
        var frameRateName = ""
        // Frame rates are the ones offered by the selected resolution, so changing the resolution
        // changes this list.
        if (currentResolution != null) {
            val frameRates = currentResolution.frameRates
            if (frameRates != null) {
                val frameRateSize = frameRates.size
                for (j in 0 until frameRateSize) {
                    subGroup.add(
                        QualityChildInfo(
                            QualityGroupInfo.QualityGroupTypeEnum.FRAMERATE,
                            frameRates[j].index,
                            frameRates[j].name
                        )
                    )
                    if (frameRates[j].index == frameRateIndex) {
                        subGroup[j].selected = true
                        frameRateName = subGroup[j].valueName
                    } else {
                        subGroup[j].selected = false
                    }
                }
            }
        }
        group = QualityGroupInfo(
            getString(Strings.kFrameRate),
            frameRateName,
            QualityGroupInfo.QualityGroupTypeEnum.FRAMERATE,
            subGroup
        )
        listData.add(group)

        // BitRate.
        subGroup = ArrayList<QualityChildInfo>()
        var bitrateValue = ""
        if (currentResolution != null) {
            val bitrates = currentResolution.bitrates
            if (bitrates != null) {
                val bitrateSize = bitrates.size
                for (j in 0 until bitrateSize) {
                    subGroup.add(
                        QualityChildInfo(
                            QualityGroupInfo.QualityGroupTypeEnum.BITRATE,
                            bitrates[j].index,
                            bitrates[j].name
                        )
                    )
                    if (bitrates[j].index == bitrateIndex) {
                        subGroup[j].selected = true
                        bitrateValue = subGroup[j].valueName
                    } else {
                        subGroup[j].selected = false
                    }
                }
            }
            // When no listed bitrate matches the index, the compress's own bitrateName is shown
            // instead; with index 5 and bitrates indexed 0 to 3, bitrateName appears. This
            // fallback applies only when a resolution matched.
            bitrateValue = if ("" == bitrateValue) {
                bitrateName
            } else {
                bitrateValue
            }
        }
        group = QualityGroupInfo(
            getString(Strings.kBitrate),
            bitrateValue,
            QualityGroupInfo.QualityGroupTypeEnum.BITRATE,
            subGroup
        )
        listData.add(group)
        adapter!!.notifyDataSetChanged()

        // Collapse all.
        val groupCount = listData.size
        if (groupCount <= 0) return
        // Every group is collapsed after each rebuild, so picking a child also closes the group it
        // came from.
        for (i in 0 until groupCount) {
            customList.collapseGroup(i)
        }
    }
}
