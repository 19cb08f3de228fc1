/*
 * What ArmProcessPresenter asks of the arm screens: View is the arm dialog, View2 the arm screen.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import unnamed.BaseView

interface ArmProcessContract {

    interface View : BaseView {
        fun showStatus(status: String)
        fun showTime(time: Int)
        fun showTimeRow()
        fun closeDialog()
        fun onReset()
    }

    interface View2 : BaseView {
        fun onArmComplete()
        fun showStatus(status: String)
        fun showCountdown(time: Int)
        fun showCountdownLayout()
    }
}
