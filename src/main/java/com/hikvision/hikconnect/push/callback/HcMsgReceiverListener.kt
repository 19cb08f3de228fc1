/*
 * Where a push channel delivers its messages and new tokens in the new push pipeline.
 */
package com.hikvision.hikconnect.push.callback

import com.hikvision.hikconnect.push.bean.PushReceiverInfo

interface HcMsgReceiverListener {
    fun onEzPushReceiver(info: PushReceiverInfo)

    fun onNewTokenReceiver(token: String)
}
