/*
 * Collects a wireless peripheral's type and serial number, plus a receiver address or one or more
 * linked subsystems depending on the host and type, then submits the add request. Each choice
 * comes back from another screen through onActivityResult. That method stores the choice in this
 * activity's fields, redraws the subsystem row and recomputes whether submit is enabled. On
 * submit, onClick validates the fields, copies them into a lazily created presenter and starts a
 * type-specific task whose callback is bound to the presenter and this view. notifyAddSuccess ends
 * the flow by returning to the main screen.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hikvision.hikconnect.alarmhost.axiom.add.RelateSirenSubsystemActivity
import com.hikvision.hikconnect.alarmhost.axiom.main.AxiomMainNewActivity
import com.hikvision.hikconnect.alarmhost.common.AlarmDeviceSelectActivity
import com.hikvision.hikconnect.library.view.TitleBar
import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.ExtDeviceType
import com.hikvision.hikconnect.sdk.pre.model.device.category.DeviceModel

import org.greenrobot.eventbus.EventBus

import unnamed.KeypadCallback
import unnamed.KeypadTask
import unnamed.CardReaderCallback
import unnamed.CardReaderTask
import unnamed.AddWirelessDeviceCallback
import unnamed.AddWirelessDeviceTask
import unnamed.AddWirelessDeviceV2Callback
import unnamed.AddWirelessDeviceV2Task
import unnamed.AppState
import unnamed.CodeEvent
import com.ys.devicemgr.DeviceManager
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.OutputModuleCallback
import unnamed.OutputModuleTask
import unnamed.RepeaterCallback
import unnamed.RepeaterTask
import unnamed.SerialNumberWatcher
import unnamed.SirenCallback
import unnamed.SirenTask
import unnamed.StringRes
import unnamed.StringUtils2

class AddWirelessDeviceActivity : BaseAxiomActivity(), AddWirelessDeviceContract.View2,
    View.OnClickListener {
    /**
     * String resource id of the chosen type's name; the type row only shows it when it is greater
     * than 0.
     */
    var deviceNameRes: Int = -1//展示的设备type名称
    /**
     * Stays -1 until a type is picked, and submit refuses to proceed while it is -1. The value
     * decides both which subsystem UI is used and which add task runs.
     */
    var deviceType: Int = -1//当前设备的类型
    /**
     * -1 means no receiver has been chosen; on hybrid hosts it is reset to -1 whenever the type
     * changes.
     */
    var address: Int = -1//当前设备绑定的地址（即：从编号(主要用于无线转换器来添加设备时，若非无线转换器方式则无效)）
    /**
     * null means nothing has been chosen. refreshSubsysText shows -1 as all partitions and -2 as
     * not related, and submit sends null to the presenter as 0.
     */
    var subsysId: Int? = null//当前设备关联子系统的id
    /**
     * Used by RadioAlarm, which can link several subsystems; each multi-select result replaces the
     * whole list.
     */
    val subsysIds = ArrayList<Int>()//当前设备关联的多个子系统的id
    /**
     * Comes from the launching intent and is only used to prefill the serial field in onCreate.
     */
    var serialNumber: String? = null//当前设备序列id（可以 添加设备时，若是通过扫一扫添加的话）

    /**
     * Created on the first submit that passes validation; later submits reuse the same presenter
     * and overwrite its fields.
     */
    val presenterLazy = lazy {
        AddWirelessDevicePresenter(
            this@AddWirelessDeviceActivity, this@AddWirelessDeviceActivity
        )
    }

    /**
     * Read once when the activity is constructed. On hybrid hosts a receiver address must be
     * chosen before submit is enabled.
     */
    val isHybrid = AppState.getInstance().deviceModel == DeviceModel.AXIOM_HYBRID
    /**
     * Set from the type picker result; false hides the subsystem row.
     */
    var supportRelateSubsystem: Boolean = false

    /**
     * Hands the default EventBus a CodeEvent with 2 for a local add and 3 otherwise, then opens
     * the main screen. CLEAR_TOP with SINGLE_TOP removes the activities above an existing main
     * instance and reuses it, and finish drops this screen as well.
     */
    override fun notifyAddSuccess(local: Boolean) {
        showToast(StringRes.add_device_adding_succeed)
        EventBus.getDefault().post(CodeEvent(if (local) 2 else 3))
        val intent = Intent(this@AddWirelessDeviceActivity, AxiomMainNewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Only KeyPad and CardReader use the single subsystemId. RadioAlarm shows the multi-id
     * summary, and other types leave the row untouched. Example: subsysId -2 shows not related, 4
     * shows the name of subsystem 4, and null shows the choose prompt.
     */
    fun refreshSubsysText() {
        if (deviceType == ExtDeviceType.KeyPad.type || deviceType == ExtDeviceType.CardReader.type) {
            findViewById<LinearLayout>(IdRes.select_subsys_layout).visibility = View.VISIBLE
            when {
                subsysId != null -> {
                    when (subsysId) {
                        -1 -> {
                            findViewById<TextView>(IdRes.tv_subsys).setText(StringRes.axiom_AllPartition)
                        }
                        -2 -> {
                            findViewById<TextView>(IdRes.tv_subsys).setText(StringRes.axiom_notRelated)
                        }
                        else -> {
                            // subsysId is a mutable property, so it cannot be smart-cast; the ?: 1
                            // only satisfies the nullable type, because this branch runs with a
                            // non-null id.
                            findViewById<TextView>(IdRes.tv_subsys).text =
                                AppState.getInstance().getSubsysName(this, subsysId ?: 1)
                        }
                    }
                }
                else -> {
                    findViewById<TextView>(IdRes.tv_subsys).text =
                        getString(StringRes.axiom_ChooseLinkageSubSys)
                }
            }
        } else if (deviceType == ExtDeviceType.RadioAlarm.type) {
            updateSubsysSummary()
        }
    }

    /**
     * Each request code belongs to one picker screen. Any result other than RESULT_OK leaves all
     * state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CODE_REQUEST_SELECT_WIRELESS_DEVICE_TYPE -> {
                if (resultCode == RESULT_OK) {
                    // Precondition: the type picker returns a data intent with RESULT_OK,
                    // otherwise data!! throws.
                    deviceNameRes =
                        data!!.getIntExtra("com.hikvision.hikconnectEXTRA_WIRELESS_DEVICE_NAME", -1)
                    deviceType = data.getIntExtra("com.hikvision.hikconnectEXTRA_WIRELESS_DEVICE_TYPE", -1)
                    supportRelateSubsystem =
                        data.getBooleanExtra("support_relate_subsystem", false)
                    if (deviceNameRes > 0) {
                        findViewById<TextView>(IdRes.device_type_tv).text = getString(deviceNameRes)
                    }
                    //选择设备类型后，需要更改关联子系统的ui选中状态
                    if (supportRelateSubsystem) {
                        refreshSubsysText()
                    } else {
                        findViewById<LinearLayout>(IdRes.select_subsys_layout).visibility =
                            View.GONE
                    }
                    // A type change invalidates any chosen receiver, so the address is cleared and
                    // submit stays off until a new receiver result arrives. That result only
                    // checks the serial field.
                    if (isHybrid) {
                        address = -1//无线转换器地址复原为默认的初始值
                        //重新选择无线转换器地址前，添加按钮置为不可用状态
                        findViewById<LinearLayout>(IdRes.select_wirelesss_recv_layout).visibility =
                            View.VISIBLE
                        findViewById<TextView>(IdRes.device_wireless_recv).setText(
                            StringRes.axiom_ChooseLinkageAddress
                        )
                        findViewById<Button>(IdRes.submit_btn).isEnabled = false
                    } else {
                        // On non-hybrid hosts, submit needs a non-blank serial. When linking is
                        // supported, KeyPad and CardReader also need subsysId set, and every other
                        // type needs at least one id in subsysIds.
                        if (findViewById<EditText>(IdRes.serial_num_tv).text.toString().trim().isEmpty()) {
                            findViewById<Button>(IdRes.submit_btn).isEnabled = false
                        } else {
                            //需要关联子系统时，选择了子系统后添加按钮才可点击
                            if (supportRelateSubsystem) {
                                if (deviceType != ExtDeviceType.CardReader.type && deviceType != ExtDeviceType.KeyPad.type) {
                                    findViewById<Button>(IdRes.submit_btn).isEnabled =
                                        subsysIds.isNotEmpty()
                                } else {
                                    findViewById<Button>(IdRes.submit_btn).isEnabled =
                                        subsysId != null
                                }
                            } else {
                                findViewById<Button>(IdRes.submit_btn).isEnabled = true
                            }
                        }
                    }
                }
            }
            CODE_REQUEST_SELECT_WIRELESS_RECV ->
                if (resultCode == RESULT_OK) {
                    // A missing extra stores -1. For address 5 the row reads the receiver label
                    // followed by " 5". Enabling submit here looks only at the serial, not at the
                    // subsystem choice.
                    address = data!!.getIntExtra("address_key", -1)
                    findViewById<TextView>(IdRes.device_wireless_recv).text =
                        getString(StringRes.axiom_WirelessRecv) + " " + address
                    val serialNum = StringUtils2.readText(findViewById<EditText>(IdRes.serial_num_tv))
                    findViewById<Button>(IdRes.submit_btn).isEnabled = !TextUtils.isEmpty(serialNum)
                }
            CODE_REQUEST_SELECT_SUBSYS ->
                if (resultCode == RESULT_OK) {
                    // A null data intent leaves subsysId null. A missing extra gives -1, which
                    // then displays as all partitions.
                    subsysId = data?.getIntExtra("select_sub_key", -1)
                    refreshSubsysText()
                    val serialNum = StringUtils2.readText(findViewById<EditText>(IdRes.serial_num_tv))
                    findViewById<Button>(IdRes.submit_btn).isEnabled = !TextUtils.isEmpty(serialNum) && (!isHybrid || address != -1)
                }
            CODE_REQUEST_SELECT_MULTI_SUBSYS -> {
                if (resultCode == RESULT_OK) {
                    val list: ArrayList<Int>? =
                        data?.getIntegerArrayListExtra("sub_sys_key")
                    // A null list keeps the previous selection, but the summary and the submit
                    // button are still refreshed.
                    if (list != null) {
                        subsysIds.clear()
                        subsysIds.addAll(list)
                    }
                    updateSubsysSummary()
                    val serialNum = StringUtils2.readText(findViewById<EditText>(IdRes.serial_num_tv))
                    findViewById<Button>(IdRes.submit_btn).isEnabled = !TextUtils.isEmpty(serialNum) && (!isHybrid || address != -1)
                }
            }
        }
    }

    /**
     * The row taps only launch pickers, and their results arrive in onActivityResult. Only
     * submit_btn starts network work.
     */
    override fun onClick(v: View) {
        when (v.id) {
            IdRes.select_type_layout -> {
                val intent = Intent(this@AddWirelessDeviceActivity, AlarmDeviceSelectActivity::class.java)
                intent.putExtra("com.hikvision.hikconnectEXTRA_FROM_AXIOM", true)
                intent.putExtra("key_device_type", deviceType)
                startActivityForResult(intent, CODE_REQUEST_SELECT_WIRELESS_DEVICE_TYPE)
            }
            IdRes.submit_btn -> {
                // Validation runs in order: a type must be chosen, then a subsystem if the row is
                // visible, then a serial of at least 9 characters. Example: "ABC123456" passes,
                // while "ABC12345" is rejected with a toast.
                if (deviceType == -1) {
                    showToast(StringRes.choose_model)
                } else {
                    // The current type's choice must be set: the list for RadioAlarm, the single
                    // id for the others, as the subsystem row's picker fills them.
                    if (findViewById<LinearLayout>(IdRes.select_subsys_layout).visibility == View.VISIBLE && (if (deviceType == ExtDeviceType.RadioAlarm.type) this.subsysIds.isEmpty() else subsysId == null)) {
                        showToast(StringRes.axiom_ChooseLinkageSubSys)
                        return
                    }
                    val num = StringUtils2.readText(findViewById<EditText>(IdRes.serial_num_tv))
                    if (num.length < SERIAL_NUM_MIN_LENGTH) {
                        //序列号长度不足
                        showToast(StringRes.serial_number_put_the_right_no)
                    } else {
                        val presenter = presenterLazy.value
                        presenter.address = address
                        presenter.serialNumber = num
                        // A null single id is sent as 0.
                        presenter.subsysId = subsysId ?: 0
                        // Cleared first because the presenter outlives each submit; without this,
                        // ids from an earlier attempt would stay in its list.
                        presenter.subsysIds.clear()
                        presenter.subsysIds.addAll(subsysIds)
                        //按设备类型选择添加方式
                        when (deviceType) {
                            // Each known type shows the waiting dialog and passes the task's
                            // executor a Job that pairs the task with a callback bound to the
                            // presenter and its view. A detector picks the V2 or the original task by
                            // presenter.useV2Add. Types not listed here do nothing after the
                            // fields are copied.
                            ExtDeviceType.Detector.type -> if (presenter.useV2Add) {
                                presenter.view.showWaitingDialog()
                                val task = AddWirelessDeviceV2Task(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    AddWirelessDeviceV2Task.Job(task, AddWirelessDeviceV2Callback(presenter, presenter.view))
                                )
                            } else {
                                presenter.view.showWaitingDialog()
                                val task = AddWirelessDeviceTask(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    AddWirelessDeviceTask.Job(task, AddWirelessDeviceCallback(presenter, presenter.view))
                                )
                            }
                            // Output modules, repeaters and sirens need a capability the presenter already holds. If
                            // it is null, only a toast is shown and no request starts.
                            ExtDeviceType.OutputModule.type -> if (presenter.outputModuleCapability == null) {
                                presenter.view.showToast(StringRes.output_module_cap_fail)
                            } else {
                                presenter.view.showWaitingDialog()
                                val task = OutputModuleTask(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    OutputModuleTask.Job(task, OutputModuleCallback(presenter, presenter.view))
                                )
                            }
                            ExtDeviceType.Repeater.type -> if (presenter.repeaterCapability == null) {
                                presenter.view.showToast(StringRes.repeater_cap_fail)
                            } else {
                                presenter.view.showWaitingDialog()
                                val task = RepeaterTask(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    RepeaterTask.Job(task, RepeaterCallback(presenter, presenter.view))
                                )
                            }
                            ExtDeviceType.RadioAlarm.type -> if (presenter.sirenCapability == null) {
                                presenter.view.showToast(StringRes.get_siren_fail)
                            } else {
                                presenter.view.showWaitingDialog()
                                val task = SirenTask(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    SirenTask.Job(task, SirenCallback(presenter, presenter.view))
                                )
                            }
                            ExtDeviceType.KeyPad.type -> {
                                // Keypads and card readers load their device info from DeviceManager into the
                                // presenter before the task is started.
                                presenter.keypadInfo = DeviceManager.instance().getKeypadInfo(presenter.deviceSerial)
                                presenter.view.showWaitingDialog()
                                val task = KeypadTask(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    KeypadTask.Job(task, KeypadCallback(presenter, presenter.view))
                                )
                            }
                            ExtDeviceType.CardReader.type -> {
                                presenter.cardReaderInfo = DeviceManager.instance().getCardReaderInfo(presenter.deviceSerial)
                                presenter.view.showWaitingDialog()
                                val task = CardReaderTask(presenter.deviceSerial)
                                task.mExecutor.execute(
                                    CardReaderTask.Job(task, CardReaderCallback(presenter, presenter.view))
                                )
                            }
                        }
                    }
                }
            }
            IdRes.clear_iv ->
                findViewById<EditText>(IdRes.serial_num_tv).setText("")
            IdRes.select_wirelesss_recv_layout -> {
                val intent = Intent(this@AddWirelessDeviceActivity, WirelessRecvListActivity::class.java)
                intent.putExtra("add_type", 3)//区分来源于添加键盘 添加标签 防区扩展 等不同类型的设备
                intent.putExtra(
                    "com.hikvision.hikconnectEXTRA_WIRELESS_DEVICE_TYPE",
                    deviceType
                )
                startActivityForResult(intent, CODE_REQUEST_SELECT_WIRELESS_RECV)
            }
            // RadioAlarm uses the multi-select screen, seeded with the current ids. Other types
            // use the single-select screen, seeded with subsysId or with 1 when nothing is chosen,
            // and that screen may also offer not related.
            IdRes.select_subsys_layout ->
                if (deviceType != ExtDeviceType.RadioAlarm.type) {
                    val intent = Intent(this@AddWirelessDeviceActivity, RelateSubsysActivity::class.java)
                    intent.putExtra("add_type_key", 4)//添加键盘/读卡器时关联的子系统
                    intent.putExtra("support_not_relate_key", true)
                    intent.putExtra("select_sub_key", subsysId ?: 1)
                    startActivityForResult(intent, CODE_REQUEST_SELECT_SUBSYS)
                } else {
                    val intent = Intent(this@AddWirelessDeviceActivity, RelateSirenSubsystemActivity::class.java)
                    intent.putIntegerArrayListExtra("sub_sys_key", subsysIds)
                    startActivityForResult(intent, CODE_REQUEST_SELECT_MULTI_SUBSYS)
                }
            else -> {
            }
        }
    }

    /**
     * Submit starts disabled and the receiver row starts hidden; both change only after a type is
     * picked. A serial passed in the intent is filled in, with the cursor moved to its end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_add_wireless_device)
        serialNumber = intent.getStringExtra("com.hikvision.hikconnect.EXTRA_DEVICE_SERIAL")
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.scan_add)
        findViewById<LinearLayout>(IdRes.select_type_layout).setOnClickListener(this)
        findViewById<Button>(IdRes.submit_btn).setOnClickListener(this)
        findViewById<ImageView>(IdRes.clear_iv).setOnClickListener(this)
        findViewById<EditText>(IdRes.serial_num_tv).addTextChangedListener(
            SerialNumberWatcher(
                this
            )
        )
        if (!TextUtils.isEmpty(serialNumber)) {
            findViewById<EditText>(IdRes.serial_num_tv).setText(serialNumber)
            val serialEdit = findViewById<EditText>(IdRes.serial_num_tv)
            StringUtils2.moveCursorToEnd(serialEdit, serialEdit)
        }
        findViewById<Button>(IdRes.submit_btn).isEnabled = false
        findViewById<LinearLayout>(IdRes.select_wirelesss_recv_layout).visibility = View.GONE
        findViewById<LinearLayout>(IdRes.select_wirelesss_recv_layout).setOnClickListener(this)
        findViewById<LinearLayout>(IdRes.select_subsys_layout).setOnClickListener(this)
    }

    /**
     * Always shows the row. Names are joined with commas in list order; for example, ids [1, 3]
     * give the name of 1, a comma, then the name of 3. An empty list shows the choose prompt
     * instead.
     */
    fun updateSubsysSummary() {
        findViewById<LinearLayout>(IdRes.select_subsys_layout).visibility = View.VISIBLE
        if (subsysIds.isNotEmpty()) {
            val sb = StringBuilder()
            for (id in subsysIds) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(AppState.getInstance().getSubsysName(this, id))
            }
            findViewById<TextView>(IdRes.tv_subsys).text = sb.toString()
        } else {
            findViewById<TextView>(IdRes.tv_subsys).text = getString(StringRes.axiom_ChooseLinkageSubSys)
        }
    }

    companion object {
        /**
         * Distinct request codes let onActivityResult tell which picker returned.
         */
        private const val CODE_REQUEST_SELECT_WIRELESS_DEVICE_TYPE = 1001
        private const val CODE_REQUEST_SELECT_WIRELESS_RECV = 1002
        private const val CODE_REQUEST_SELECT_SUBSYS = 1003
        private const val CODE_REQUEST_SELECT_MULTI_SUBSYS = 1004
        /**
         * Serials shorter than this are rejected on submit; no upper bound is checked here.
         */
        private const val SERIAL_NUM_MIN_LENGTH = 9
    }
}
