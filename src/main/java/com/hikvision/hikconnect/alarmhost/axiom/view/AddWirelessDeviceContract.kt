/*
 * What the add-wireless-device flow asks of its screen: View2 is AddWirelessDeviceActivity.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import unnamed.BaseView

interface AddWirelessDeviceContract {

    interface View2 : BaseView {
        fun notifyAddSuccess(local: Boolean)
    }
}
