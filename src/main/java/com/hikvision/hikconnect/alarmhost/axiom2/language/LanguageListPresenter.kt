/*
 * Holds the language-switch state for one device, whose id comes from DeviceInfoCache, and talks
 * to the view through LanguageListContact. It builds languageItems from the detail's
 * comma-separated option string, records current and target language on a row tap, and on
 * confirmation writes the new language with setDeviceInfo, answered by SwitchCallback. A
 * successful SwitchStatusEvent then polls the status up to three times before opening
 * LanguageSwitchProgressActivity, and failures roll back to the saved previous language.
 * deviceDetail must be set before parseLanguageList or executeSwitch run.
 */
package com.hikvision.hikconnect.alarmhost.axiom2.language

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import com.hikvision.hikconnect.alarmhost.axiom2.R
import com.hikvision.hikconnect.axiom2.base.Axiom2Subscriber
import com.hikvision.hikconnect.axiom2.base.BasePresenter
import com.hikvision.hikconnect.axiom2.http.Axiom2HttpUtil
import com.hikvision.hikconnect.axiom2.http.bean.DeviceInfo
import com.hikvision.hikconnect.axiom2.http.bean.DeviceInfoCap
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import com.hikvision.hikconnect.network.util.NetworkManager
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt
import com.ys.devicemgr.DeviceManager
import com.ys.devicemgr.data.datasource.StatusInfoRepository
import com.ys.devicemgr.model.filter.DeviceStatusInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.observers.DefaultObserver
import org.greenrobot.eventbus.EventBus
import unnamed.DeviceInfoCache
import unnamed.IsapiCache
import unnamed.LanguageChangedEvent
import unnamed.LanguageItem
import unnamed.LanguagePresenter
import unnamed.LanguageSwitchHelper
import unnamed.SwitchCallback
import unnamed.SwitchStatusEvent
import unnamed.UpgradeManager

class LanguageListPresenter(
    mView: LanguageListContact.LanguageListView,
    private val context: Context
) :
    BasePresenter(mView), LanguagePresenter {

    val view: LanguageListContact.LanguageListView = mView
    private val deviceId: String
    private val deviceInfo: DeviceInfoEx
    private val upgradeManager: UpgradeManager
    val languageItems = ArrayList<LanguageItem>()
    private var currentLanguage: String? = null
    private var targetLanguage: String? = null

    private var switchChecked = false
    var deviceDetail: DeviceInfo?
    var deviceInfoCap: DeviceInfoCap?

    init {
        deviceId = DeviceInfoCache.getInstance().deviceId
        // Prefers the DeviceInfoEx saved by LanguageSwitchHelper before the progress screen opens,
        // and otherwise falls back to the device manager's local object, cast to DeviceInfoExt.
        deviceInfo = LanguageSwitchHelper.getDeviceInfoEx(deviceId)
            ?: (DeviceManager.getDevice(deviceId).local() as DeviceInfoExt).deviceInfoEx
        upgradeManager = UpgradeManager.getInstance(context)
        // Either cache may be empty here; the activity then calls fetchDeviceInfo, which fills
        // both.
        deviceDetail = DeviceInfoCache.getInstance().deviceInfos[deviceId]
        deviceInfoCap = IsapiCache.dataMap[DeviceInfoCap::class.java.name] as DeviceInfoCap?
    }

    override fun resumePendingSwitch() {
        // The flag makes this run once per presenter, although onCreate and every DeviceInfo
        // result from fetchDeviceInfo may call it.
        if (switchChecked) {
            return
        }
        switchChecked = true
        val switchInfo = LanguageSwitchHelper.getSwitchInfo(deviceId, context)
        // A stored switch record means a switch was started earlier, so the device status is
        // refreshed remotely before deciding whether to reopen the progress screen.
        if (switchInfo != null) {
            view.showWaitingDialog()
            subscribe(Observable.create<Unit> {
                queryDeviceStatus(it)
            }, object : DefaultObserver<Unit>() {
                override fun onError(e: Throwable) {
                    view.dismissWaitingDialog()
                }

                override fun onNext(t: Unit) {
                    view.dismissWaitingDialog()
                    val upgradeStatus = deviceInfo.upgradeStatus
                    // Only upgrade status 0, 1 or 14 marks the target language and reopens the
                    // progress screen; any other status just leaves the dialog dismissed.
                    when (upgradeStatus) {
                        0, 1, 14 -> {
                            selectLanguage(switchInfo.targetLanguage)
                            LanguageSwitchHelper.putDeviceInfoEx(deviceId, deviceInfo)
                            val intent = Intent(
                                context,
                                LanguageSwitchProgressActivity::class.java
                            )
                            (context as Activity).startActivityForResult(intent, 1)
                        }
                    }
                }

                override fun onComplete() {}
            })
        }
    }

    /**
     * A null remote result keeps the earlier status info but still emits Unit, so onNext runs
     * either way; only YSNetSDKException is passed to onError here.
     */
    private fun queryDeviceStatus(emitter: ObservableEmitter<Unit>) {
        try {
            val statusInfo =
                StatusInfoRepository.getStatusInfo(deviceId)
                    .remote() as DeviceStatusInfo?
            statusInfo?.let {
                deviceInfo.statusInfo = it
            }
            emitter.onNext(Unit)
        } catch (ex: YSNetSDKException) {
            emitter.onError(ex)
        }
    }

    /**
     * Device detail is always requested, capability only when not cached; the merged results can
     * arrive in either order, which is why onNext checks each item's type.
     */
    fun fetchDeviceInfo(checkSwitch: Boolean) {
        view.showWaitingDialog()
        val observableList = ArrayList<Observable<out Any>>()
        observableList.add(Axiom2HttpUtil.getDeviceInfo(this.deviceId))
        if (deviceInfoCap == null) {
            observableList.add(Axiom2HttpUtil.getDeviceInfoCap(deviceId))
        }
        subscribe(Observable.merge(observableList),
            object : Axiom2Subscriber<Any>(view, false) {

                override fun onFinish() {
                    view.dismissWaitingDialog()
                }

                override fun onNext(t: Any) {
                    if (t is DeviceInfo) {
                        this@LanguageListPresenter.deviceDetail = t
                        DeviceInfoCache.getInstance().deviceInfos[deviceId] = deviceDetail
                        parseLanguageList()
                        view.showLanguageList(languageItems)
                        resumePendingSwitch()
                        // checkSwitch is true only after the progress screen returns status 2. A
                        // target matching the device's current language means success; otherwise
                        // failure is shown and the activity closes. The record and last language
                        // are cleared in every case, even when no record exists.
                        if (checkSwitch) {
                            val switchInfo =
                                LanguageSwitchHelper.getSwitchInfo(deviceId, context)
                            switchInfo?.let {
                                if (TextUtils.equals(
                                        it.targetLanguage,
                                        deviceDetail!!.languageType.value
                                    )
                                ) {
                                    view.onSwitchSuccess()
                                } else {
                                    view.showSwitchFailed(null)
                                    (context as Activity).finish()
                                }
                            }
                            LanguageSwitchHelper.removeDeviceInfoEx(deviceId)
                            LanguageSwitchHelper.clearSwitchInfo(deviceId, context)
                        }
                    } else if (t is DeviceInfoCap) {
                        this@LanguageListPresenter.deviceInfoCap = t
                    }

                }
            })

    }

    /**
     * Items are cleared first so repeated calls do not duplicate rows. Example: opt "en, fr," with
     * value "fr" splits to "en", " fr", "" and the trailing empty is dropped, giving en
     * (unselected) and fr (selected) after trimming; an empty entry in the middle would stay as a
     * blank row.
     */
    fun parseLanguageList() {
        languageItems.clear()
        val deviceDetail = this.deviceDetail
        val languageList = deviceDetail!!.languageType.opt.split(Regex(",")).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        languageList.forEach {
            languageItems.add(
                LanguageItem(
                    it.trim { c -> c <= ' ' },
                    TextUtils.equals(it.trim { c -> c <= ' ' }, deviceDetail.languageType.value)
                )
            )
        }
    }

    fun onItemClick(position: Int) {
        // Offline taps only show a warning, and tapping the selected row does nothing. Otherwise
        // the selected row becomes currentLanguage (first throws NoSuchElementException if no row
        // is selected) and the tapped row becomes targetLanguage.
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            view.showToast(R.string.offline_warn_text)
        } else if (!languageItems[position].selected) {
            currentLanguage = languageItems.first { it.selected }.language
            targetLanguage = languageItems[position].language
            view.showConfirmDialog()
        }
    }

    fun updateSwitchStatus(event: SwitchStatusEvent) {
        // Success resets the retry counter before polling begins; failure rolls back to the
        // previous language.
        if (event.success) {
            retryCount = 0
            showSwitchProgress()
        } else {
            restoreLanguage()
            view.dismissWaitingDialog()
            view.showToast(R.string.host_switch_fail)
        }
    }

    /**
     * Without a switch record nothing is restored, but the record is cleared anyway. With one, the
     * list selection, the cached detail and LanguageChangedEvent subscribers all return to
     * lastLanguage.
     */
    override fun restoreLanguage() {
        val switchInfo = LanguageSwitchHelper.getSwitchInfo(deviceId, context)
        switchInfo?.let {
            selectLanguage(it.lastLanguage)
            LanguageSwitchHelper.clearSwitchInfo(deviceId, context)
            deviceDetail!!.languageType.value = it.lastLanguage
            EventBus.getDefault().post(LanguageChangedEvent(it.lastLanguage))
        }
        LanguageSwitchHelper.removeDeviceInfoEx(deviceId)
    }

    private var retryCount = 0
    private val maxRetries = 3


    /**
     * Called from the confirmation dialog's positive button.
     */
    fun switchLanguage(dialog: DialogInterface, which: Int) {
        executeSwitch()
    }

    fun showSwitchProgress() {
        // Each poll counts as an attempt. With maxRetries 3, three polls in a row that report 3
        // run at roughly 0, 2 and 4 seconds, with retryCount 1, 2 and 3, and the third ends in
        // failure and rollback.
        retryCount++
        subscribe(Observable.create<Int> {
            checkSwitchStatus(it)
        }, object : DefaultObserver<Int>() {
            override fun onError(e: Throwable) {
                view.dismissWaitingDialog()
                view.showToast(R.string.host_switch_fail)
                restoreLanguage()
            }

            override fun onNext(t: Int) {
                view.dismissWaitingDialog()
                if (t == 3) {
                    // Poll again after 2 s until maxRetries is reached
                    if (retryCount >= maxRetries) {
                        view.showToast(R.string.host_switch_fail)
                        restoreLanguage()
                    } else {
                        Handler().postDelayed({
                            showSwitchProgress()
                        }, 2000)
                    }
                } else {
                    // Any value other than 3 (only 1 comes from checkSwitchStatus) saves the
                    // DeviceInfoEx for the constructor's lookup and opens the progress screen with
                    // request code 1, whose result the activity handles.
                    LanguageSwitchHelper.putDeviceInfoEx(deviceId, deviceInfo)
                    val intent = Intent(
                        context,
                        LanguageSwitchProgressActivity::class.java
                    )
                    (context as Activity).startActivityForResult(intent, 1)
                }
            }

            override fun onComplete() {}
        })
    }

    /**
     * A nonzero status from checkUpgradeStatus is stored on the device info and mapped to 3, meaning poll
     * again; zero clears the stored status and maps to 1.
     */
    private fun checkSwitchStatus(emitter: ObservableEmitter<Int>) {
        val upgradeStatus =
            upgradeManager.checkUpgradeStatus(deviceInfo)
        if (upgradeStatus != 0) {
            UpgradeManager.handleCheckError(deviceInfo, upgradeStatus)
            emitter.onNext(3)
        } else {
            UpgradeManager.handleCheckSuccess(deviceInfo)
            emitter.onNext(1)
        }
    }

    /**
     * The record is saved before the request so restoreLanguage and resumePendingSwitch can
     * find currentLanguage as the rollback value and targetLanguage as the expected result.
     */
    private fun executeSwitch() {
        LanguageSwitchHelper.saveSwitchInfo(
            deviceId,
            currentLanguage,
            targetLanguage,
            context
        )
        view.showWaitingDialog()
        val deviceInfo = deviceDetail
        // The cached detail is changed in place, so it already holds the target before the
        // request; restoreLanguage reverts it on failure.
        deviceInfo!!.languageType.value = targetLanguage
        val cap = this.deviceInfoCap
        // When the capability defines isResetDeviceLanguage, the request always sends false for
        // it.
        if (cap?.isResetDeviceLanguage != null) {
            deviceInfo.isResetDeviceLanguage = false
        }
        subscribe(
            Axiom2HttpUtil.setDeviceInfo(deviceId, deviceInfo),
            SwitchCallback(this, this.view)
        )
    }

    /**
     * All rows are cleared first. A null or empty language returns without refreshing the view,
     * and an unknown language refreshes it with no row selected.
     */
    fun selectLanguage(language: String?) {
        languageItems.forEach {
            it.selected = false
        }
        if (TextUtils.isEmpty(language)) {
            return
        }
        for (childLanguage in languageItems) {
            if (TextUtils.equals(childLanguage.language, language)) {
                childLanguage.selected = true
                break
            }
        }
        view.showLanguageList(languageItems)
    }

}
