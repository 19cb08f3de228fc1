/*
 * Arms, and shows the state of, one subsystem of the current host (subsysId) or all of them (-1)
 * for the arm screen (ArmProcessContract.View2) or the arm dialog (ArmProcessContract.View). After
 * an arm or disarm the host may count down its exit delay: the view then shows the countdown row
 * and the seconds left; when it is over, or at once when there is none, the operation is done.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.common.base.Optional
import com.hikvision.hikconnect.alarmhost.axiom.constant.ErrorHandler
import com.hikvision.hikconnect.network.restful.exception.BaseException
import com.hikvision.hikconnect.sdk.app.BasePresenter
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysStatusResp
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.constant.ArmWay
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.AppState
import unnamed.ArmCallback
import unnamed.ArmRequest
import unnamed.AxiomApi
import unnamed.BaseView
import unnamed.StringRes
import unnamed.SubSystemRequest

class ArmProcessPresenter(val view: BaseView, val subsysId: Int, val context: Context) : BasePresenter(view) {
    val deviceSerial: String = AppState.getInstance().deviceSerial
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0
    private val tick = object : Runnable {
        override fun run() {
            when (view) {
                is ArmProcessContract.View -> view.showTime(secondsLeft)
                is ArmProcessContract.View2 -> view.showCountdown(secondsLeft)
            }
            if (secondsLeft > 0) {
                secondsLeft--
                handler.postDelayed(this, 1000)
            } else {
                complete()
            }
        }
    }

    fun armSubsystem(showWaiting: Boolean) = arm(subsysId.toString(), showWaiting)

    fun armAll(showWaiting: Boolean) = arm(AxiomApi.ALL_SUBSYSTEMS, showWaiting)

    /** Arms the way the arm screen was opened with (stay when it was given none). */
    private fun arm(id: String, showWaiting: Boolean) {
        if (showWaiting) {
            view.showWaitingDialog()
        }
        val request = ArmRequest(deviceSerial, id, (view as? ArmProcessActivity)?.armWay ?: ArmWay.STAY.value)
        request.mExecutor.execute(ArmRequest.RequestRunnable(request, ArmCallback(this, view)))
    }

    fun refreshSubsysStatus(showWaiting: Boolean) = refreshStatus(showWaiting)

    fun refreshAllSubsysStatus(showWaiting: Boolean) = refreshStatus(showWaiting)

    private fun refreshStatus(showWaiting: Boolean) {
        if (showWaiting) {
            view.showWaitingDialog()
        }
        subscribe(SubSystemRequest(deviceSerial).rxGet(), object : Observer<Optional<SubSystemResp>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(resp: Optional<SubSystemResp>) {
                showSubsystems(resp.orNull()?.SubSysList ?: emptyList(), false)
            }
            override fun onError(e: Throwable) {
                view.dismissWaitingDialog()
                showError(e, StringRes.hc_public_operational_fail)
            }
            override fun onComplete() {
                view.dismissWaitingDialog()
            }
        })
    }

    /**
     * Shows the state of this presenter's subsystem, or one line per subsystem for all. After an
     * operation (operated), counts down the longest exit delay of the armed ones, then completes.
     */
    fun showSubsystems(subsystems: List<SubSysStatusResp>, operated: Boolean) {
        val shown = subsystems.filter { subsysId == -1 || it.id == subsysId }
        val status = if (subsysId != -1) {
            shown.joinToString { armingText(it.arming) }
        } else {
            shown.joinToString("\n") { "${subsystemName(it.id)}: ${armingText(it.arming)}" }
        }
        when (view) {
            is ArmProcessContract.View -> view.showStatus(status)
            is ArmProcessContract.View2 -> view.showStatus(status)
        }
        if (!operated) {
            return
        }
        secondsLeft = shown.filter { it.arming != DISARM }.maxOfOrNull { it.exitDelay } ?: 0
        handler.removeCallbacks(tick)
        if (secondsLeft > 0) {
            when (view) {
                is ArmProcessContract.View -> view.showTimeRow()
                is ArmProcessContract.View2 -> view.showCountdownLayout()
            }
            tick.run()
        } else {
            complete()
        }
    }

    /** Shows the host's message for the error's code (else failResId) and lets ErrorHandler react. */
    fun showError(error: Throwable, failResId: Int) {
        val code = (error as? BaseException)?.errorCode ?: -1
        ErrorHandler.handleError(code, context)
        view.showToast(ErrorHandler.ERROR_CODE.values().find { it.errorCode == code }?.resId ?: failResId)
    }

    private fun complete() {
        when (view) {
            is ArmProcessContract.View -> view.closeDialog()
            is ArmProcessContract.View2 -> view.onArmComplete()
        }
    }

    private fun armingText(arming: String?): String = when (arming) {
        ArmWay.AWAY.value -> context.getString(StringRes.arm_status_away)
        ArmWay.STAY.value -> context.getString(StringRes.arm_status_stay)
        ArmWay.INSTANT.value -> context.getString(StringRes.arm_status_instant)
        DISARM -> context.getString(StringRes.arm_status_disarm)
        else -> arming ?: ""
    }

    private fun subsystemName(id: Int): String =
        AppState.getInstance().subSystemList.find { it.id == id }?.name
            ?: context.getString(StringRes.arm_subsystem_name, id)

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(tick)
    }

    companion object {
        const val DISARM = "disarm"
    }
}
