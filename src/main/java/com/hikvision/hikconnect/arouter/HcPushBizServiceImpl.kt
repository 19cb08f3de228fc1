/*
 * The push settings, read from the app's stored push preferences (off until set).
 */
package com.hikvision.hikconnect.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/push/biz/service")
class HcPushBizServiceImpl : HcPushBizService {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun useNewPushSdk(): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NEW_PUSH_SDK, false)
    }

    companion object {
        const val PREFS = "push_settings"
        const val KEY_NEW_PUSH_SDK = "use_new_push_sdk"
    }
}
