/*
 * The log service that other modules reach through the router: it hands out the push log.
 */
package com.hikvision.hikconnect.log.route.api

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.LocalLog

interface LogCommonAPI : IProvider {
    fun getLocalLog(): LocalLog?
}
