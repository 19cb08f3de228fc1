/*
 * Shows the device's selectable languages in a list and drives the switch flow, acting as the view
 * for LanguageListPresenter. On creation it either has the presenter fetch device details or, when
 * both cached detail and capability exist, builds the list at once and resumes any pending switch.
 * A row tap passes the position to the presenter, which may call back showConfirmDialog, and
 * confirming calls switchLanguage. Switch status events are forwarded to the presenter, and the
 * result of the progress screen started with request code 1 leads to a refetch, a restore of the
 * old language or closing.
 */
package com.hikvision.hikconnect.alarmhost.axiom2.language

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.alarmhost.axiom2.R
import com.hikvision.hikconnect.axiom2.base.BaseActivity
import com.hikvision.hikconnect.axiom2.widget.ActionSheetListDialog
import com.hikvision.hikconnect.library.view.TitleBar
import com.hikvision.hikconnect.sdk.arouter.ActivityUtilsService
import com.hikvision.hikconnect.sdk.eventbus.RefreshChannelListViewEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LanguageItem
import unnamed.LanguageAdapter
import unnamed.SwitchStatusEvent

class LanguageListActivity :
    BaseActivity(),
    LanguageListContact.LanguageListView,
    AdapterView.OnItemClickListener,
    ActionSheetListDialog.OnActionSheetItemClickListener {

    private var presenter: LanguageListPresenter? = null
    private var adapter: LanguageAdapter? = null
    private var lastChoice: Boolean? = null
    private var confirmDialog: AlertDialog? = null
    private val sheetItems: ArrayList<ActionSheetListDialog.ItemInfo> = ArrayList()
    private val optionOne = "1"
    private val optionTwo = "2"
    override fun onCreate(savedInstanceState: Bundle?) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_list_axiom2)
        findViewById<TitleBar>(R.id.title_bar).setTitle(R.string.device_language)
        findViewById<TitleBar>(R.id.title_bar).addBackButton()
        findViewById<ListView>(R.id.lv_language).onItemClickListener = this
        val presenter = LanguageListPresenter(this, this)
        this.presenter = presenter
        // Both cached values are needed because parseLanguageList dereferences deviceDetail
        // without a check, so the list is built directly only when both exist; otherwise
        // fetchDeviceInfo(false) loads them and then builds the list and resumes the switch
        // itself.
        if (presenter.deviceDetail == null || presenter.deviceInfoCap == null) {
            presenter.fetchDeviceInfo(false)
        } else {
            presenter.parseLanguageList()
            presenter.view.showLanguageList(presenter.languageItems)
            presenter.resumePendingSwitch()
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Positions 0 and 1 both open the confirmation dialog and differ only in the value stored in
     * lastChoice; any other position is ignored.
     */
    override fun onActionSheetItemClick(position: Int) {
        when(position) {
            0 -> {
                lastChoice = false
                presenter?.view?.showConfirmDialog()
            }
            1 -> {
                lastChoice = true
                presenter?.view?.showConfirmDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun showSwitchFailed(errorCode: Int?) {
        showToast(R.string.host_switch_fail)
    }

    override fun showConfirmDialog() {
        // The dialog is built once and reused; its positive button hands off to the presenter,
        // which switches to the language pair recorded by the last onItemClick.
        if (confirmDialog == null) {
            confirmDialog = AlertDialog.Builder(this@LanguageListActivity)
                .setPositiveButton(R.string.change) { dialog, which ->
                    presenter!!.switchLanguage(dialog, which)
                }
                .setNegativeButton(R.string.hc_public_cancel, null)
                .setMessage(R.string.confirm_switch_tip)
                .create()
        }
        confirmDialog!!.show()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        presenter!!.onItemClick(position)
    }

    /**
     * The first call binds the adapter to the given list, and later calls only notify it, so they
     * depend on receiving the same list instance (the presenter's languageItems) mutated in place.
     */
    override fun showLanguageList(languages: List<LanguageItem>) {
        if (adapter == null) {
            adapter = LanguageAdapter(languages, this)
            findViewById<ListView>(R.id.lv_language).adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Handles the return from LanguageSwitchProgressActivity. With RESULT_OK, status 2 (read from
     * the extra, 3 when absent) refetches device info with checkSwitch true so the presenter
     * compares the device language with the target. Any other status reports failure and restores
     * the previous language, then 17 goes to the account exception handler while the rest close
     * the screen. A non-OK result just closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(RefreshChannelListViewEvent(4))
            val status = data!!.getIntExtra("com.hikvision.hikconnectEXTRA_UPGRADE_STATUS", 3)
            when (status) {
                2 -> {
                    presenter!!.fetchDeviceInfo(true)
                }
                else -> {
                    showToast(R.string.host_switch_fail)
                    presenter!!.restoreLanguage()
                    if (status == 17) {
                        ARouter.getInstance().navigation(ActivityUtilsService::class.java)
                            .handleAccountException(this, true)
                    } else {
                        finish()
                    }
                }
            }
        } else {
            finish()
        }
    }

    /**
     * RESULT_OK lets whatever started this screen know that the switch went through.
     */
    override fun onSwitchSuccess() {
        showToast(R.string.switch_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Runs on the main thread, so the presenter can update dialogs and toasts directly from the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStatus(event: SwitchStatusEvent) {
        presenter!!.updateSwitchStatus(event)
    }
}
