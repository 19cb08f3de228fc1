/*
 * Shows the device's languages in a list and drives a language switch through a shared presenter.
 * The presenter owns the language list, the device info and the switch state, and this activity
 * reads and writes those fields directly as it renders the list, confirms a choice and starts a
 * switch or firmware upgrade request. Results come back three ways: through the presenter's view
 * callbacks, through updateStatus and through onActivityResult after the progress screen.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.library.view.TitleBar
import com.hikvision.hikconnect.network.util.NetworkManager
import com.hikvision.hikconnect.sdk.arouter.ActivityUtilsService
import com.hikvision.hikconnect.sdk.eventbus.RefreshChannelListViewEvent
import com.hikvision.hikconnect.sdk.pre.http.bean.device.entrace.DeviceLanguageRes
import com.hikvision.hikconnect.sdk.pre.model.device.category.DeviceModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppState
import org.greenrobot.eventbus.Subscribe
import unnamed.IdRes
import unnamed.LanguageAdapter
import unnamed.LanguageCache
import unnamed.LanguageItem
import unnamed.LanguageSwitchHelper
import unnamed.LayoutRes
import unnamed.StringRes
import unnamed.SwitchCallback
import unnamed.SwitchRequest
import unnamed.SwitchStatusEvent
import unnamed.UpgradeCallback
import unnamed.UpgradeRequest

/**
 * @title: 设备语言Activity
 */
class LanguageListActivity : BaseAxiomActivity(), LanguageListContact.LanguageListView, AdapterView.OnItemClickListener {
    private lateinit var presenter: LanguageListPresenter
    /**
     * Created on the first showLanguages call and kept afterwards, because the presenter refills
     * that same list in place.
     */
    private var adapter: LanguageAdapter? = null
    /**
     * Built once on first use and then only shown again.
     */
    private var dialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window is created in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_language_list)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.device_language)
        findViewById<TitleBar>(IdRes.title_bar).addBackButton()
        findViewById<ListView>(IdRes.lv_language).setOnItemClickListener(this)
        // 初始化Presenter
        presenter = LanguageListPresenter(this, this)
        // With no cached device info the list is fetched first. Otherwise it is built straight
        // from the cache, and any saved pending switch is checked once.
        if (presenter.deviceInfo == null) {
            presenter.fetchDeviceInfo(false)
        } else {
            presenter.buildLanguageList()
            presenter.view.showLanguages(presenter.languages)
            presenter.resumePendingSwitch()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When offline, a tap only shows a warning, and no presenter state changes.
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            presenter.view.showToast(StringRes.offline_warn_text)
            return
        }
        presenter.languages[position].let {
            // Tapping the row that is already selected does nothing.
            if (!it.selected) {
                // The old selection becomes currentLanguage and the tapped row becomes
                // selectedLanguage, so that a failed switch can revert to the old value.
                val previousLanguage = presenter.languages.first { it.selected }
                presenter.currentLanguage = previousLanguage.language
                presenter.selectedLanguage = presenter.languages[position].language
                presenter.view.showConfirmDialog()
            }
        }
    }

    override fun showLanguages(languageList: List<LanguageItem>) {
        if (adapter == null) {
            adapter = LanguageAdapter(languageList, this)
            findViewById<ListView>(IdRes.lv_language).setAdapter(adapter)
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun showConfirmDialog() {
        if (dialog == null) {
            // The button handler reads the presenter fields at tap time, so the cached dialog
            // always uses the latest choice. It saves the current and target languages first,
            // because restoreLanguage and the later post-upgrade check both read that saved info
            // back.
            dialog = AlertDialog.Builder(this)
                    .setPositiveButton(StringRes.change) { _, _ ->
                        LanguageSwitchHelper.saveSwitchInfo(presenter.deviceId, presenter.currentLanguage, presenter.selectedLanguage, presenter.context)
                        val deviceCapability = LanguageCache.getInstance().getAllLanguage(presenter.deviceId)
                        // The upgrade request is sent only when the cached capability allows
                        // firmware upgrade and the model is AXIOM_HYBRID. A missing capability
                        // falls back to the plain switch request.
                        val hybrid = deviceCapability?.upgradeFirmWareEnabled == true && AppState.getInstance().deviceModel == DeviceModel.AXIOM_HYBRID
                        if (hybrid) {
                            presenter.view.showWaitingDialog()
                            val deviceLanguage = DeviceLanguageRes()
                            deviceLanguage.language = presenter.selectedLanguage
                            val request = UpgradeRequest(presenter.deviceId, deviceLanguage)
                            request.mExecutor.execute(UpgradeRequest.RequestRunnable(request, UpgradeCallback(presenter, presenter.view)))
                        } else {
                            presenter.view.showWaitingDialog()
                            // The cached device info is changed to the target before the request
                            // is sent, and restoreLanguage sets it back to the saved last language
                            // on failure.
                            presenter.deviceInfo!!.languageType.value = presenter.selectedLanguage
                            val request = SwitchRequest(presenter.deviceId, presenter.deviceInfo)
                            request.mExecutor.execute(SwitchRequest.RequestRunnable(request, SwitchCallback(presenter, presenter.view)))
                        }
                    }
                    .setNegativeButton(StringRes.hc_public_cancel, null)
                    .setMessage(StringRes.confirm_switch_tip).create()
        }
        dialog!!.show()
    }

    override fun onSwitchSuccess() {
        showToast(StringRes.switch_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSwitchFailure(failureCode: Int?) {
        if (failureCode != null) {
            // A null, -1 or 0 code shows the plain failure text. Any other code is appended, so 5
            // gives the text followed by " (5)".
            if (failureCode != -1 && failureCode != 0) {
                showToast(getString(StringRes.host_switch_fail) + " (" + failureCode + ")")
                return
            }
        }
        showToast(StringRes.host_switch_fail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStatus(event: SwitchStatusEvent) {
        // On success, polling starts again from a retry count of zero. On failure, the list
        // reverts to the saved last language.
        if (event.success) {
            presenter.retryCount = 0
            presenter.pollSwitchProgress()
        } else {
            presenter.restoreLanguage()
            presenter.view.dismissWaitingDialog()
            presenter.view.showToast(StringRes.host_switch_fail)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(RefreshChannelListViewEvent(4))
            // The status defaults to 3 when the extra is absent.
            val status = data!!.getIntExtra("com.hikvision.hikconnectEXTRA_UPGRADE_STATUS", 3)
            // Status 2 refetches the device info with checkSwitchStatus true, so the language the
            // device now reports is compared with the saved target.
            if (status == 2) {
                presenter.fetchDeviceInfo(true)
            } else {
                showToast(StringRes.host_switch_fail)
                presenter.restoreLanguage()
                // After any other status the language is reverted. Status 17 then opens the main
                // page and every other status closes this screen.
                if (status == 17) {
                    ARouter.getInstance().navigation(ActivityUtilsService::class.java)
                            .openMainPage(this, true)
                } else {
                    finish()
                }
            }
        } else {
            // Any result other than RESULT_OK closes the screen without reverting.
            finish()
        }
    }
}
