/*
 * Holds the device and language state for the language screen and runs the steps of a switch. It
 * loads the device info, turns its comma-separated options into a list of selectable items, and
 * checks once for a switch that an earlier session left pending. After a switch request it polls
 * the upgrade status up to three times, then hands off to the progress screen with request code 1.
 * Switch info saved by LanguageSwitchHelper links the steps: restoreLanguage and the post-upgrade
 * check read it, and both clear it.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import com.hikvision.hikconnect.network.restful.exception.BaseException
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import com.hikvision.hikconnect.sdk.app.BasePresenter
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt
import com.ys.devicemgr.DeviceManager
import com.ys.devicemgr.data.datasource.StatusInfoRepository
import com.ys.devicemgr.model.filter.DeviceStatusInfo
import com.ys.ezdatasource.From
import io.reactivex.Observable
import io.reactivex.observers.DefaultObserver
import org.greenrobot.eventbus.EventBus
import unnamed.AppState
import unnamed.LanguagePresenter
import unnamed.LanguageChangedEvent
import unnamed.LanguageInfoRequest
import unnamed.LanguageItem
import unnamed.LanguageSwitchHelper
import unnamed.ResultCallback
import unnamed.StringRes
import unnamed.UpgradeManager

/**
 * @title: 设备语言列表Presenter
 */
class LanguageListPresenter(mView: LanguageListContact.LanguageListView, val context: Context) : BasePresenter(mView), LanguagePresenter {
    val view: LanguageListContact.LanguageListView = mView
    /**
     * The adapter keeps this same instance, so it is only ever cleared and refilled, never
     * replaced.
     */
    val languages = mutableListOf<LanguageItem>()
    var deviceInfo: DeviceInfo? = null
    val deviceInfoEx: DeviceInfoEx
    val switcher = UpgradeManager.getInstance(context)
    var currentLanguage: String? = null
    /**
     * Makes resumePendingSwitch run at most once for each presenter.
     */
    var switchChecked = false
    var selectedLanguage: String? = null
    /**
     * Counts the status checks in the current polling round. The activity resets it to zero before
     * each round.
     */
    var retryCount = 0
    val maxRetryCount = 3
    val deviceId: String = AppState.getInstance().deviceId

    init {
        // A DeviceInfoEx that LanguageSwitchHelper has stashed takes priority over the device
        // manager's local copy.
        deviceInfoEx = LanguageSwitchHelper.getDeviceInfoEx(deviceId)
                ?: (DeviceManager.getDevice(deviceId).local() as DeviceInfoExt).deviceInfoEx
        // This can be null, and in that case the activity calls fetchDeviceInfo before it builds
        // the list.
        deviceInfo = AppState.getInstance().getDeviceInfo(deviceId)
    }

    /**
     * 获取设备信息并生成语言列表
     */
    fun fetchDeviceInfo(checkSwitchStatus: Boolean) {
        // On success the device info is stored here and in AppState.deviceInfoMap, and then the
        // list is rebuilt and shown. When checkSwitchStatus is true, the reported language also
        // decides whether the finished switch succeeded.
        view.showWaitingDialog()
        val request = LanguageInfoRequest(deviceId)
        request.mExecutor.execute(LanguageInfoRequest.RequestRunnable(request, object : ResultCallback<DeviceInfo>(view) {
            // This overload casts the Throwable to BaseException and passes it to the typed
            // handler of the superclass.
            override fun onError(t: Throwable) {
                super.onError(t as BaseException)
                view.dismissWaitingDialog()
            }

            override fun onSuccess(deviceInfo: DeviceInfo, from: From) {
                view.dismissWaitingDialog()
                this@LanguageListPresenter.deviceInfo = deviceInfo
                AppState.getInstance().deviceInfoMap.put(deviceId, deviceInfo)
                buildLanguageList()
                view.showLanguages(languages)
                // This does nothing if the check has already run for this presenter.
                resumePendingSwitch()
                if (checkSwitchStatus) {
                    val languageSwitchInfo = LanguageSwitchHelper.getSwitchInfo(deviceId, context)
                    languageSwitchInfo?.let {
                        // If the reported language equals the saved target, the switch succeeded.
                        // Otherwise a failure is shown and the activity closes.
                        if (TextUtils.equals(it.targetLanguage, deviceInfo.languageType.value)) {
                            view.onSwitchSuccess()
                        } else {
                            view.showSwitchFailure(null)
                            (context as Activity).finish()
                        }
                    }
                    // Runs whether or not switch info was saved, so the stash and the saved info
                    // are cleared after every check.
                    LanguageSwitchHelper.removeDeviceInfoEx(deviceId)
                    LanguageSwitchHelper.clearSwitchInfo(deviceId, context)
                }
            }

            override fun onError(t: BaseException) {
                super.onError(t)
                view.dismissWaitingDialog()
            }
        }))
    }

    override fun resumePendingSwitch() {
        // The flag is set before the saved info is read, so a switch that is not pending still
        // counts as checked.
        if (switchChecked) {
            return
        }
        switchChecked = true
        val languageSwitchInfo = LanguageSwitchHelper.getSwitchInfo(deviceId, context)
        if (languageSwitchInfo != null) {
            view.showWaitingDialog()
            subscribe(Observable.create<Unit>({ emitter ->
                try {
                    // The device status is fetched remotely and copied into deviceInfoEx. Only
                    // YSNetSDKException is turned into onError.
                    val deviceStatusInfo = StatusInfoRepository.getStatusInfo(deviceId).remote() as DeviceStatusInfo?
                    deviceStatusInfo?.let {
                        deviceInfoEx.setStatusInfo(it)
                    }
                    emitter.onNext(Unit)
                } catch (e: YSNetSDKException) {
                    emitter.onError(e)
                }
            }), object : DefaultObserver<Unit>() {
                override fun onNext(t: Unit) {
                    view.dismissWaitingDialog()
                    val upgradeStatus = deviceInfoEx.upgradeStatus
                    when (upgradeStatus) {
                        // Only upgrade statuses 0, 1 and 14 resume the switch. Any other status
                        // just dismisses the waiting dialog.
                        0, 1, 14 -> {
                            markSelectedLanguage(languageSwitchInfo.targetLanguage)
                            LanguageSwitchHelper.putDeviceInfoEx(deviceId, deviceInfoEx)
                            // The screen is started with request code 1, so its result arrives in
                            // the activity's onActivityResult.
                            val intent = Intent(context, LanguageSwitchProgressActivity::class.java)
                            (context as Activity).startActivityForResult(intent, 1)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    view.dismissWaitingDialog()
                }

                override fun onComplete() {}
            })
        }
    }

    override fun restoreLanguage() {
        // Selects the saved last language again, clears the saved info, writes that language back
        // into deviceInfo and announces it with a LanguageChangedEvent.
        val languageSwitchInfo = LanguageSwitchHelper.getSwitchInfo(deviceId, context)
        if (languageSwitchInfo != null) {
            markSelectedLanguage(languageSwitchInfo.lastLanguage)
            LanguageSwitchHelper.clearSwitchInfo(deviceId, context)
            deviceInfo!!.languageType.value = languageSwitchInfo.lastLanguage
            EventBus.getDefault().post(LanguageChangedEvent(languageSwitchInfo.lastLanguage))
        }
        // The stashed DeviceInfoEx is removed even when no switch info was saved.
        LanguageSwitchHelper.removeDeviceInfoEx(deviceId)
    }

    fun pollSwitchProgress() {
        // The count goes up before the check, so the first call makes it 1.
        retryCount++
        subscribe(Observable.create<Int>({ emitter ->
            val status = switcher.checkUpgradeStatus(deviceInfoEx)
            // A non-zero check result is handled as an error and emitted as 3. Zero is emitted as
            // 1, which starts the progress screen.
            if (status != 0) {
                UpgradeManager.handleCheckError(deviceInfoEx, status)
                emitter.onNext(3)
            } else {
                UpgradeManager.handleCheckSuccess(deviceInfoEx)
                emitter.onNext(1)
            }
        }), object : DefaultObserver<Int>() {
            override fun onError(e: Throwable) {
                view.dismissWaitingDialog()
                view.showToast(StringRes.host_switch_fail)
                restoreLanguage()
            }

            override fun onNext(t: Int) {
                view.dismissWaitingDialog()
                if (t == 3) {
                    // With maxRetryCount 3, the checks that run at counts 1 and 2 retry after 2000
                    // ms, and a failure at count 3 reverts the language.
                    if (retryCount >= maxRetryCount) {
                        view.showToast(StringRes.host_switch_fail)
                        restoreLanguage()
                    } else {
                        Handler().postDelayed({ pollSwitchProgress() }, 2000)
                    }
                } else {
                    LanguageSwitchHelper.putDeviceInfoEx(deviceId, deviceInfoEx)
                    val intent = Intent(context, LanguageSwitchProgressActivity::class.java)
                    (context as Activity).startActivityForResult(intent, 1)
                }
            }

            override fun onComplete() {}
        })
    }

    fun buildLanguageList() {
        languages.clear()
        val optionLanguage = deviceInfo!!.languageType.opt
        // Only trailing empty pieces are dropped, so "en,fr," gives "en" and "fr", and each piece
        // is then trimmed.
        val language = optionLanguage.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (languageType in language) {
            val languageTypeTrim = languageType.trim()
            // An item is selected when its trimmed name equals the device's current languageType
            // value.
            val languageItem = LanguageItem(languageTypeTrim, TextUtils.equals(languageTypeTrim, deviceInfo!!.languageType.value))
            languages.add(languageItem)
        }
    }

    fun markSelectedLanguage(language: String?) {
        for (languageItem in languages) {
            languageItem.selected = false
        }
        // With a null or empty language, every item stays unselected and the view is not
        // refreshed.
        if (TextUtils.isEmpty(language)) return
        for (languageItem in languages) {
            if (TextUtils.equals(languageItem.language, language)) {
                languageItem.selected = true
                // Only the first matching item is selected, even if the same name appears more
                // than once.
                break
            }
        }
        view.showLanguages(languages)
    }
}
