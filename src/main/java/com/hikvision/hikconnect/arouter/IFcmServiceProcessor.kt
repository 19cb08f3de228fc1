/*
 * The older push pipeline's handling of FCM messages and tokens.
 */
package com.hikvision.hikconnect.arouter

import com.alibaba.android.arouter.facade.template.IProvider

interface IFcmServiceProcessor : IProvider {
    fun handleMessage(data: Map<String, String>, body: String?, sound: String?, title: String?)

    fun handleNewToken(token: String)
}
