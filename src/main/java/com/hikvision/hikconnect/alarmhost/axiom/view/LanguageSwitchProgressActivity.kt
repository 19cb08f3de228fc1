/*
 * Shows the current host's language switch (its firmware upgrade) as the host reports it, polling
 * its status, and returns RESULT_OK with the status the switch ended in (EXTRA_UPGRADE_STATUS: 2
 * when done, 3 when the status could not be read). Back closes it without a result.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.hikvision.hikconnect.library.view.TitleBar
import com.ys.devicemgr.data.datasource.StatusInfoRepository
import com.ys.devicemgr.model.filter.DeviceStatusInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppState
import unnamed.IdRes
import unnamed.LanguageSwitchHelper
import unnamed.LayoutRes
import unnamed.StringRes

open class LanguageSwitchProgressActivity : BaseAxiomActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private var poll: Disposable? = null
    private lateinit var deviceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_language_switch_progress)
        findViewById<TitleBar>(IdRes.title_bar).setTitle(StringRes.device_language)
        deviceId = AppState.getInstance().deviceId
        LanguageSwitchHelper.getDeviceInfoEx(deviceId)?.statusInfo?.let { showProgress(it) }
        pollStatus()
    }

    private fun pollStatus() {
        poll = Observable.fromCallable { StatusInfoRepository.getStatusInfo(deviceId).remote<DeviceStatusInfo>() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showProgress(it)
                if (it.upgradeStatus in UPGRADING) {
                    handler.postDelayed({ pollStatus() }, 2000)
                } else {
                    finishWithStatus(it.upgradeStatus)
                }
            }, { finishWithStatus(3) })
    }

    private fun showProgress(statusInfo: DeviceStatusInfo) {
        findViewById<ProgressBar>(IdRes.pb_upgrade).progress = statusInfo.upgradeProgress
        findViewById<TextView>(IdRes.tv_upgrade_progress).text = getString(StringRes.language_switch_progress, statusInfo.upgradeProgress)
    }

    private fun finishWithStatus(status: Int) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_UPGRADE_STATUS, status))
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        poll?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_UPGRADE_STATUS = "com.hikvision.hikconnectEXTRA_UPGRADE_STATUS"
        /** A host's upgrade statuses while the switch is underway: upgrading, writing, switching language. */
        private val UPGRADING = setOf(0, 1, 14)
    }
}
