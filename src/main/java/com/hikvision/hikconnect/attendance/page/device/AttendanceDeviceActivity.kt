/*
 * The attendance device page: lists the SaaS attendance devices with their door state, a divider
 * after each; an empty list shows the empty row, a failed load the reload row, which loads again.
 */
package com.hikvision.hikconnect.attendance.page.device

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.hikvision.hikconnect.attendance.list.adapter.model.AttendanceEmptyModel
import com.hikvision.hikconnect.attendance.list.adapter.model.ReloadModel
import com.hikvision.hikconnect.sdk.app.BaseActivity
import unnamed.AttendanceDeviceItemModel
import unnamed.AttendanceDeviceView
import unnamed.DoorStatusCache
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes

class AttendanceDeviceActivity : BaseActivity(), AttendanceDeviceView {

    /**
     * The rows are of mixed kinds: device items, dividers, and the empty and reload models.
     * getView picks a layout from each row's type.
     */
    val items = mutableListOf<Any>()
    lateinit var presenter: AttendanceDeviceListPresenter

    val adapter = object : BaseAdapter() {
        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        // Row ids are just the positions.
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Each call inflates a new view for the row.
            val item = items[position]
            return when (item) {
                is AttendanceDeviceItemModel -> layoutInflater.inflate(LayoutRes.item_attendance_device, parent, false).apply {
                    val device = item.deviceInfoEx.getSaasDeviceInfo()
                    findViewById<TextView>(IdRes.attendance_device_name).text = device.getDeviceName()
                    findViewById<TextView>(IdRes.attendance_door_state).text =
                        when (DoorStatusCache.remoteOpenStates[device.getDeviceSerial()]) {
                            1 -> getString(StringRes.attendance_door_remote_open, device.getDoorStatus())
                            2 -> getString(StringRes.attendance_door_state, device.getDoorStatus())
                            else -> getString(StringRes.attendance_door_unknown)
                        }
                }
                is AttendanceEmptyModel, is ReloadModel -> layoutInflater.inflate(LayoutRes.item_attendance_message, parent, false).apply {
                    (this as TextView).setText(if (item is ReloadModel) StringRes.attendance_reload else StringRes.attendance_no_device)
                }
                else -> layoutInflater.inflate(LayoutRes.item_attendance_divider, parent, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_attendance_device)
        val list = findViewById<ListView>(IdRes.attendance_device_list)
        list.adapter = adapter
        // Only the reload row reacts to a tap; it asks the presenter to load again.
        list.setOnItemClickListener { _, _, position, _ -> if (items[position] is ReloadModel) presenter.loadDevices() }
        // The presenter takes this activity as its view, and loadDevices starts the first load.
        presenter = AttendanceDeviceListPresenter(this)
        presenter.loadDevices()
    }

    override fun showLoading() = showWaitingDialog()

    override fun hideLoading() = dismissWaitingDialog()

    override fun showDeviceItems(items: MutableList<Any>) {
        // The rows are copied in, so later changes to the presenter's list do not show until it
        // calls showDeviceItems again.
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Redraws the current rows, which reads DoorStatusCache and each device's doorStatus again.
     */
    override fun refreshPage() = adapter.notifyDataSetChanged()

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
