/*
 * Drives enrolment of a remote control or a card on the alarm host. onCreate reads the intent
 * extras, picks AddKeyfobPresenter or AddCardPresenter, starts it with the receiver info and sets
 * the guide texts. The presenter then calls back showRemoteCtrlInfo or showCardInfo to reveal the
 * detected device and a name field. Save hands the typed name to saveCardName, after which
 * onAddSuccess or onAddError reports the outcome. Back and the title back button both open an exit
 * confirmation whose OK asks the presenter to cancel the add.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.hikconnect.alarmhost.axiom.constant.CardTypeEnum
import com.hikvision.hikconnect.alarmhost.axiom.constant.ErrorHandler
import com.hikvision.hikconnect.alarmhost.axiom.main.AxiomMainNewActivity
import com.hikvision.hikconnect.alarmhost.axiom.model.WirelessRecvInfo
import com.hikvision.hikconnect.library.view.TitleBar
import com.hikvision.hikconnect.sdk.eventbus.RefreshCardEvent
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.CardInfo
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.RemoteCtrlInfo
import com.hikvision.hikconnect.sdk.pre.model.device.category.DeviceModel
import org.greenrobot.eventbus.EventBus
import unnamed.AppState
import unnamed.CodeEvent
import unnamed.DrawableResources
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.NameTextWatcher
import unnamed.StringRes

class AddCardKeyfobActivity : BaseAxiomActivity(), AddCardKeyfobContract.View, View.OnClickListener {

    /**
     * A value of 1 means remote control mode and any other value means card mode. It defaults to 1
     * when the extra is absent.
     */
    var addCardType = 0
    /**
     * Only decides whether tv_tip shows in remote control mode.
     */
    var supportRemoteCtrlOnly = false
    var wirelessRecvInfo: WirelessRecvInfo?=null
    var presenter: AddCardKeyfobContract.Presenter?=null
    /**
     * These handlers take the activity explicitly, so the lambdas and dialog listeners below
     * forward to them.
     */
    companion object {
        fun onTitleBack(activity: AddCardKeyfobActivity, v: View) {
            activity.showExitDialog()
        }
        fun onNotOperateConfirm(activity: AddCardKeyfobActivity, dialog: DialogInterface, which: Int) {
            activity.presenter?.start(activity.wirelessRecvInfo)
        }

        fun onNotOperateCancel(activity: AddCardKeyfobActivity, dialog: DialogInterface, which: Int) {
            activity.finish()
        }

        fun onExitConfirm(activity: AddCardKeyfobActivity, dialog: DialogInterface, which: Int) {
            activity.presenter?.cancelAdd()
        }
    }

    /**
     * Passed to the card presenter only. It falls back to the operateCard enum name when the extra
     * is null or empty.
     */
    var cardType: String?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_add_remote_ctrl)
        addCardType = intent.getIntExtra("com.hikvision.hikconnectEXTRA_ADD_REMOTE_CARD", 1)
        supportRemoteCtrlOnly = intent.getBooleanExtra("com.hikvision.hikconnectEXTRA_SUPPORT_REMOTE_CTRL_ONLY", false)
        // This is null when the extra is absent, and the nullable cast still throws if a different
        // Serializable type was stored.
        wirelessRecvInfo = intent.getSerializableExtra("address_key") as WirelessRecvInfo?
        cardType = intent.getStringExtra("card_type_key")
        if(TextUtils.isEmpty(cardType)) {
            cardType = CardTypeEnum.operateCard.name
        }

        // Type 1 adds a remote control, any other type adds a card
        if(addCardType == 1) {
            presenter = AddKeyfobPresenter(this, this)
            presenter?.start(wirelessRecvInfo)
        }else {
            presenter = AddCardPresenter(this, this)
            presenter?.start(wirelessRecvInfo)
            // In card mode the card type reaches the presenter only after start has run.
            presenter?.setCardType(cardType)
        }

        if(addCardType == 1) {
            findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.add_remote_ctrl)
            findViewById<ImageView>(IdRes.iv_guide).setImageResource(DrawableResources.bg_remote_control_circle)
            findViewById<TextView>(IdRes.tv_guide).setText(StringRes.add_remote_ctrl_tip)
            findViewById<TextView>(IdRes.tv_tip).visibility = if(supportRemoteCtrlOnly) View.VISIBLE else View.GONE
        }else {
            findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.add_new_card)
            findViewById<ImageView>(IdRes.iv_guide).setImageResource(DrawableResources.card_guide_bg)
            findViewById<TextView>(IdRes.tv_guide).setText(StringRes.hub_add_card_tip)
            // Placed after the default card text and image, so hybrid hosts overwrite them with
            // the keypad guide.
            if(AppState.getInstance().deviceModel == DeviceModel.AXIOM_HYBRID) {
                findViewById<TextView>(IdRes.tv_guide).setText(StringRes.put_card_to_key_pad)
                findViewById<ImageView>(IdRes.iv_guide).setImageResource(DrawableResources.hybrid_card_guide_bg)
            }
        }
        // The title bar's back button opens the exit dialog instead of finishing.
        findViewById<TitleBar>(IdRes.title_bar).setButton(findViewById<TitleBar>(IdRes.title_bar).leftButton, 0, View.OnClickListener { v -> onTitleBack(this@AddCardKeyfobActivity, v) })
        findViewById<ImageView>(IdRes.iv_delete).setOnClickListener(this)
        findViewById<Button>(IdRes.btn_save).setOnClickListener(this)
        // Save starts disabled, and no code in this class enables it again.
        findViewById<Button>(IdRes.btn_save).isEnabled = false
        findViewById<EditText>(IdRes.et_name).addTextChangedListener(NameTextWatcher(this))
    }

    /**
     * Replaces the guide with the detected control's sequence and shows the name row. A non-empty
     * name is prefilled, while an empty one leaves the field as it was. The button reads Next
     * whenever supportNextButton is set, with no further check, and Complete otherwise.
     */
    override fun showRemoteCtrlInfo(remoteCtrl: RemoteCtrlInfo) {
        findViewById<ImageView>(IdRes.iv_guide).setImageResource(DrawableResources.bg_remote_control_circle)
        findViewById<TextView>(IdRes.tv_guide).visibility = View.GONE
        findViewById<TextView>(IdRes.tv_seq).setText(remoteCtrl.seq)
        findViewById<LinearLayout>(IdRes.ly_name).visibility = View.VISIBLE
        if(!TextUtils.isEmpty(remoteCtrl.name)) {
            findViewById<EditText>(IdRes.et_name).setText(remoteCtrl.name)
        }
        findViewById<Button>(IdRes.btn_save).visibility = View.VISIBLE
        if(AppState.getInstance().supportNextButton) {
            findViewById<Button>(IdRes.btn_save).setText(StringRes.hc_public_next_button_txt)
        }else {
            findViewById<Button>(IdRes.btn_save).setText(StringRes.complete_txt)
        }
    }

    /**
     * Works like showRemoteCtrlInfo, but Next needs both supportNextButton and hasNext. For
     * example, supportNextButton true with hasNext false still shows Complete.
     */
    override fun showCardInfo(cardInfo: CardInfo, hasNext: Boolean) {
        findViewById<ImageView>(IdRes.iv_guide).setImageResource(DrawableResources.card_bg)
        findViewById<TextView>(IdRes.tv_seq).setText(cardInfo.seq)
        findViewById<TextView>(IdRes.tv_guide).visibility = View.GONE
        findViewById<LinearLayout>(IdRes.ly_name).visibility = View.VISIBLE
        if(!TextUtils.isEmpty(cardInfo.name)) {
            findViewById<EditText>(IdRes.et_name).setText(cardInfo.name)
        }
        findViewById<Button>(IdRes.btn_save).visibility = View.VISIBLE
        if(AppState.getInstance().supportNextButton
            && hasNext) {
            findViewById<Button>(IdRes.btn_save).setText(StringRes.hc_public_next_button_txt)
        }else {
            findViewById<Button>(IdRes.btn_save).setText(StringRes.complete_txt)
        }

    }

    /**
     * Ignored once the activity is finishing. Codes -1 and 0, and any code with no ERROR_CODE
     * entry, end in a generic toast for the current mode; for example, errorCode 0 in card mode
     * shows add_card_error. REGISTER_TIMEOUT opens the retry dialog, and WIRELESS_COUNT_LIMIT only
     * shows a toast and leaves the add running. Every other known code shows its own text and
     * cancels the add.
     */
    override fun onAddError(errorCode: Int) {
        if(isFinishing) {
            return
        }
        // -1 and 0 are generic failures without a specific error code
        val code = if(errorCode != -1 && errorCode != 0) {
            ErrorHandler.ERROR_CODE.values().find { it.errorCode == errorCode }
        } else {
            null
        }
        if(null == code) {
            showToast(if(addCardType == 1)
                StringRes.auto_wifi_add_device_failed2 else StringRes.add_card_error)
            return
        }

        when(code) {
            ErrorHandler.ERROR_CODE.REGISTER_TIMEOUT -> showTimeLimitDialog()
            ErrorHandler.ERROR_CODE.WIRELESS_COUNT_LIMIT -> {
                if(addCardType == 1) {
                    // The limit message is filled with the current list size from AppState, so
                    // with 8 stored controls the text carries 8.
                    showToast(getString(StringRes.remote_ctrl_count_limit, AppState.getInstance().remoteCtrlList.size))
                }else {
                    showToast(getString(StringRes.card_count_limit, AppState.getInstance().cardList.size))
                }
            }
            else -> {
                showToast(code.resId)
                presenter?.cancelAdd()
            }
        }
    }

    var notOperateDialog: AlertDialog?=null
    /**
     * Built once and reused. It cannot be dismissed by back or an outside touch, so the user must
     * choose: OK restarts the presenter with the same wirelessRecvInfo, and Cancel finishes the
     * activity.
     */
    override fun showTimeLimitDialog() {
        if(isFinishing) {
            return
        }
        if(null == notOperateDialog) {
            notOperateDialog = AlertDialog.Builder(this)
                .setMessage(StringRes.not_operate_time_limit)
                .setNegativeButton(StringRes.hc_public_cancel) {dialog, which -> onNotOperateCancel(this@AddCardKeyfobActivity, dialog, which)}
                .setPositiveButton(StringRes.hc_public_ok) {dialog, which -> onNotOperateConfirm(this@AddCardKeyfobActivity, dialog, which)}
                .setCancelable(false)
                .create()
            notOperateDialog?.setCanceledOnTouchOutside(false)
        }
        notOperateDialog?.show()
    }

    var exitDialog: AlertDialog?=null
    /**
     * super is not called, so back never closes the screen directly and leaving goes through the
     * exit dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Built once and reused. Cancel only dismisses, while OK calls cancelAdd, and the activity
     * does not finish itself here.
     */
    fun showExitDialog() {
        if(null == exitDialog) {
            exitDialog = AlertDialog.Builder(this)
                .setMessage(StringRes.exit_add_tip)
                .setNegativeButton(StringRes.hc_public_cancel, null)
                .setPositiveButton(StringRes.hc_public_ok) {dialog, which -> onExitConfirm(this@AddCardKeyfobActivity, dialog, which)}
                .create()
        }
        exitDialog?.show()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            IdRes.iv_delete -> {
                findViewById<EditText>(IdRes.et_name).setText("")
            }

            IdRes.btn_save -> {
                val name = findViewById<EditText>(IdRes.et_name).text.toString()
                // Rejects empty and whitespace-only names, but saveCardName receives the untrimmed
                // text, so " a " is passed with its spaces.
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    showToast(StringRes.kErrorDeviceNameNull)
                    return
                }
                presenter?.saveCardName(name)
            }
        }
    }

    /**
     * Remote control mode posts CodeEvent(3) on the default EventBus and returns to
     * AxiomMainNewActivity. Card mode hands it a RefreshCardEvent and just finishes.
     */
    override fun onAddSuccess() {
        if(addCardType == 1) {
            EventBus.getDefault().post(CodeEvent(3))
            val intent = Intent(this, AxiomMainNewActivity::class.java)

            // CLEAR_TOP with SINGLE_TOP reuses an existing AxiomMainNewActivity in the task and
            // removes the activities above it instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            startActivity(intent)
            finish()
        }else {
            EventBus.getDefault().post(RefreshCardEvent())
            finish()
        }
    }
}
