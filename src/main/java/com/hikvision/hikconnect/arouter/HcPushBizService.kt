/*
 * The push settings the push channels ask for through the router: whether the new push pipeline
 * is in use.
 */
package com.hikvision.hikconnect.arouter

import com.alibaba.android.arouter.facade.template.IProvider

interface HcPushBizService : IProvider {
    fun useNewPushSdk(): Boolean
}
