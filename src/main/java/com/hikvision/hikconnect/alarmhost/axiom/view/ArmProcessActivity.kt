/*
 * Arms either one subsystem or all subsystems as soon as the screen opens, using the way passed in
 * the intent, then shows the status and countdown the presenter reports. Underlined arm and disarm
 * links let the user send either request again. Each request shows a waiting dialog and hands the
 * request's executor a RequestRunnable with a callback bound to the presenter. Back is ignored on
 * this screen, and the presenter is released in onDestroy.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.constant.ArmWay

import unnamed.ArmCallback
import unnamed.AxiomApi
import unnamed.ArmRequest
import unnamed.DisarmCallback
import unnamed.DisarmRequest
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.StringRes

class ArmProcessActivity : BaseAxiomActivity(), ArmProcessContract.View2 {
    var subsysId: Int? = null//布防的子系统id
    var presenter: ArmProcessPresenter? = null
    var armWay: String? = null//布防的方式（外出布防、留守布防、即时布防）

    fun onArmClick(view: View) {
        val presenter = presenter
        if (presenter != null) {
            // A missing way arms at home, as the link's label and the first request do.
            val way = armWay ?: ArmWay.STAY.value
            presenter.view.showWaitingDialog()
            // The id sent comes from the presenter, not from this activity's field. -1 is sent as
            // "0xffffffff", and any other id as its decimal text; for example, 2 becomes "2".
            val subsysId = presenter.subsysId
            //-1 表示全部子系统
            val task = ArmRequest(
                presenter.deviceSerial,
                if (subsysId == -1) AxiomApi.ALL_SUBSYSTEMS else subsysId.toString(),
                way
            )
            task.mExecutor.execute(ArmRequest.RequestRunnable(task, ArmCallback(presenter, presenter.view)))
        }
    }

    fun onDisarmClick(view: View) {
        val presenter = presenter
        if (presenter != null) {
            presenter.view.showWaitingDialog()
            val subsysId = presenter.subsysId
            //-1 表示全部子系统
            val task = DisarmRequest(
                presenter.deviceSerial,
                if (subsysId == -1) AxiomApi.ALL_SUBSYSTEMS else subsysId.toString()
            )
            task.mExecutor.execute(DisarmRequest.RequestRunnable(task, DisarmCallback(presenter, presenter.view)))
        }
    }

    override fun onArmComplete() {
    }

    override fun showStatus(status: String) {
        findViewById<TextView>(IdRes.tv_status).visibility = View.VISIBLE
        findViewById<TextView>(IdRes.tv_status).text = status
    }

    override fun showCountdown(time: Int) {
        // Negative times are ignored, so the last shown value stays.
        if (time >= 0) {
            findViewById<TextView>(IdRes.tv_time).text = time.toString()
        }
    }

    //禁止点击返回键
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_arm_process)
        // A missing extra gives -1, which arms all subsystems. The default also guarantees the
        // non-null value that subsysId!! needs below.
        subsysId = intent.getIntExtra("com.hikvision.hikconnect.EXTRA_DEFEND_SUBSYSID", -1)
        armWay = intent.getStringExtra("com.hikvision.hikconnectEXTRA_ARM_WAY")
        presenter = ArmProcessPresenter(this, subsysId!!, this)
        findViewById<TextView>(IdRes.tv_disarm).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(IdRes.tv_arm).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // TextUtils.equals accepts null, so a missing way shows the home-arm label.
        findViewById<TextView>(IdRes.tv_arm).setText(if (TextUtils.equals(armWay, ArmWay.AWAY.value)) StringRes.host_out_organizedefence else StringRes.host_home_organizedefence)
        findViewById<TextView>(IdRes.tv_disarm).setOnClickListener { onDisarmClick(it) }
        findViewById<TextView>(IdRes.tv_arm).setOnClickListener { onArmClick(it) }
        //布防
        presenter?.apply {
            //只能是单个分区布防 或者 全部分区布防
            if (subsysId != -1) {
                // Inside apply, subsysId resolves to the presenter's property, which was built
                // from the intent value above.
                armSubsystem(true)
            } else {
                armAll(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter after the activity is destroyed.
        presenter?.onDestroy()
    }

    override fun showCountdownLayout() {
        // Only made visible here; this class never hides it again.
        findViewById<RelativeLayout>(IdRes.rly_time).visibility = View.VISIBLE
    }
}
