/*
 * Shows a full-screen dialog that cannot be cancelled and offers arm and disarm actions for one
 * alarm subsystem or for all of them. It also displays the status text and countdown that the
 * presenter pushes back through the ArmProcessContract.View methods. onCreate reads the subsystem
 * id and arm way from the arguments and builds the ArmProcessPresenter. onViewCreated wires the
 * buttons to arm and disarm requests run on each request's executor, then starts the first status
 * load. closeDialog dismisses the dialog and then calls the presenter's onDestroy.
 */
package com.hikvision.hikconnect.alarmhost.axiom.main

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.common.base.Optional
import com.hikvision.hikconnect.alarmhost.axiom.view.ArmProcessContract
import com.hikvision.hikconnect.alarmhost.axiom.view.ArmProcessPresenter
import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp
import com.hikvision.hikconnect.routertemp.api.constant.Constant
import com.hikvision.hikconnect.sdk.app.BaseDialog
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysStatusResp
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigItem
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigResp
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.constant.ArmWay
import com.hikvision.hikconnect.utils.Utils
import io.reactivex.Observable
import unnamed.AppState
import unnamed.ArmCallback
import unnamed.ArmRequest
import unnamed.AxiomApi
import unnamed.DisarmCallback
import unnamed.DisarmRequest
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.Logger
import unnamed.StringRes
import unnamed.StyleRes
import unnamed.SubSystemRequest
import unnamed.SubsysCallback
import unnamed.SubsysConfigRequest
import unnamed.WindowHelper

class ArmProcessDialogFragment : BaseDialog(), ArmProcessContract.View {
    private var armWay: String? = null
    private var presenter: ArmProcessPresenter? = null
    /**
     * -1 means no single subsystem was given; requests then target all subsystems, and status
     * loading takes the all-subsystem path.
     */
    private var subsysId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subsysId = arguments?.getInt("com.hikvision.hikconnect.EXTRA_DEFEND_SUBSYSID", -1) ?: -1
        armWay = arguments?.getString("com.hikvision.hikconnectEXTRA_ARM_WAY")
        // The presenter is built with the non-null context, so the fragment must be attached when
        // onCreate runs.
        presenter = ArmProcessPresenter(this, subsysId, context!!)
        // Back presses and outside taps leave the dialog open.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, StyleRes.CommonDialog)
    }

    override fun showStatus(status: String) {
        Logger.d("arm", "显示状态:${view?.findViewById<View>(IdRes.tv_status) == null},status=$status")
        view?.findViewById<TextView>(IdRes.tv_status)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(IdRes.tv_status)?.text = status
    }

    /**
     * Negative times are ignored, leaving the last shown value on screen.
     */
    override fun showTime(time: Int) {
        Logger.d("arm", "更新时间，time=$time,${view?.findViewById<View>(IdRes.tv_time) == null}")
        if (time >= 0) {
            view?.findViewById<TextView>(IdRes.tv_time)!!.text = time.toString()
        }
    }

    override fun showTimeRow() {
        Logger.d("arm", "显示时间:${view?.findViewById<View>(IdRes.rly_time) == null}")
        view?.findViewById<RelativeLayout>(IdRes.rly_time)!!.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window background and removes dimming, so only the inflated layout shows.
        dialog?.window?.let {
            WindowHelper.setBackgroundColor(0, it)
        }
        dialog?.window?.setDimAmount(0f)
        return inflater.inflate(LayoutRes.activity_arm_process, container, false)
    }

    override fun onStart() {
        super.onStart()
        /*
       设置全屏
        */
        val winParams = dialog?.window?.attributes
        winParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        winParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = winParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<TextView>(IdRes.tv_disarm)!!.paint.flags =
            Paint.UNDERLINE_TEXT_FLAG //给文本添加下划线
        this.view?.findViewById<TextView>(IdRes.tv_arm)!!.paint.flags =
            Paint.UNDERLINE_TEXT_FLAG //给文本添加下划线

        // The arm button reads as away arming when armWay equals ArmWay.AWAY's value, and as home
        // arming for any other value, including null.
        this.view?.findViewById<TextView>(IdRes.tv_arm)!!.setText(
            if (TextUtils.equals(armWay, ArmWay.AWAY.value)) StringRes.host_out_organizedefence else StringRes.host_home_organizedefence
        )

        this.view?.findViewById<TextView>(IdRes.tv_disarm)!!.setOnClickListener {
            presenter?.run {
                this.view.showWaitingDialog()
                // The subsystem id goes out as a decimal string, so 3 becomes "3", or as the
                // literal "0xffffffff" when subsysId is -1.
                val request = DisarmRequest(this.deviceSerial, if (this.subsysId == -1) AxiomApi.ALL_SUBSYSTEMS else this.subsysId.toString())
                // The waiting dialog is shown first; DisarmCallback receives the presenter and its
                // view.
                request.mExecutor.execute(DisarmRequest.RequestRunnable(request, DisarmCallback(this, this.view)))
            }
        }

        this.view?.findViewById<TextView>(IdRes.tv_arm)!!.setOnClickListener {
            presenter?.run {
                // The arm-way argument, or home arming when it is missing, as the label reads, is
                // passed to ArmRequest along with the same subsystem id mapping as disarm.
                val way = this@ArmProcessDialogFragment.armWay ?: ArmWay.STAY.value
                this.view.showWaitingDialog()
                val request = ArmRequest(this.deviceSerial, if (this.subsysId == -1) AxiomApi.ALL_SUBSYSTEMS else this.subsysId.toString(), way)
                request.mExecutor.execute(ArmRequest.RequestRunnable(request, ArmCallback(this, this.view)))
            }
        }

        // With the alternate layout, the time row moves down 50dp and the operate buttons line up
        // side by side, with disarm given no top margin and a 30dp start margin.
        if (Constant.useAltLayout) {
            val paramsTime =
                this.view?.findViewById<LinearLayout>(IdRes.ly_time)!!.layoutParams as RelativeLayout.LayoutParams
            paramsTime.topMargin = Utils.dip2px(context, 50f)
            this.view?.findViewById<LinearLayout>(IdRes.ly_time)!!.layoutParams = paramsTime

            val paramsOperate =
                this.view?.findViewById<LinearLayout>(IdRes.ly_operate)!!.layoutParams as RelativeLayout.LayoutParams
            paramsOperate.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            this.view?.findViewById<LinearLayout>(IdRes.ly_operate)!!.layoutParams = paramsOperate
            this.view?.findViewById<LinearLayout>(IdRes.ly_operate)!!.orientation = LinearLayout.HORIZONTAL

            val paramsDisarm =
                this.view?.findViewById<TextView>(IdRes.tv_disarm)!!.layoutParams as LinearLayout.LayoutParams
            paramsDisarm.topMargin = 0
            paramsDisarm.marginStart = Utils.dip2px(context, 30f)
            this.view?.findViewById<TextView>(IdRes.tv_disarm)!!.layoutParams = paramsDisarm
        }

        presenter?.run {
            // A known subsystem only needs its own status refreshed.
            if (this.subsysId != -1) {
                this.refreshSubsysStatus(true)
            } else {
                // If no subsystem was given and AppState holds no cached subsystem list, the
                // subsystem list and its configuration are fetched first. Otherwise the status of
                // every subsystem is refreshed at once.
                if (AppState.getInstance().subSystemList.isEmpty()) {
                    //获取子系统配置列表
                    this.view.showWaitingDialog()
                    val observableList = ArrayList<Observable<Optional<BaseResponseStatusResp>>>()
                    val sysObservable: Observable<Optional<SubSystemResp>> = SubSystemRequest(this.deviceSerial).rxGet()
                    // Both typed observables are cast to the shared BaseResponseStatusResp type,
                    // so one list can hold them for merge.
                    observableList.add(sysObservable as Observable<Optional<BaseResponseStatusResp>>)

                    val configObservable: Observable<Optional<SubsysConfigResp>> = SubsysConfigRequest(this.deviceSerial).rxGet()
                    observableList.add(configObservable as Observable<Optional<BaseResponseStatusResp>>)

                    // These empty lists are handed, together with the presenter and view, to
                    // SubsysCallback, which receives the merged results.
                    val subSysStatusList = ArrayList<SubSysStatusResp>()
                    val subsysConfigInfoList = ArrayList<SubsysConfigItem.SubsysConfigInfo>()

                    // merge emits each response as its request completes, so the subsystem and
                    // configuration results can arrive in either order.
                    val realObservable = Observable.merge(observableList)
                    this.subscribe(
                        realObservable,
                        SubsysCallback(
                            subsysConfigInfoList, subSysStatusList,
                            this, this.view
                        )
                    )

                } else {
                    this.refreshAllSubsysStatus(true)
                }
            }
        }


    }

    override fun closeDialog() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the fragment's
        // state is saved. The presenter's onDestroy runs after the dismissal.
        dismissAllowingStateLoss()
        presenter?.onDestroy()
    }

    /**
     * Nothing to reset in this view.
     */
    override fun onReset() {
    }
}
