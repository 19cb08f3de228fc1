/*
 * The log service: the push log is the file push.txt in the app's files folder.
 */
package com.hikvision.hikconnect.log.route

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.log.route.api.LogCommonAPI
import com.hikvision.hikconnect.push.fcm.LogHelper
import unnamed.LocalLog
import java.io.File

@Route(path = "/log/common/api")
class LogCommonAPIImpl : LogCommonAPI {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun getLocalLog(): LocalLog = LocalLog(File(context.filesDir, LogHelper.fileName))
}
