/*
 * Writes push logs to Logcat when DEBUG is set and, when both tag and content are non-empty, to a
 * LocalLog obtained from LogCommonAPI through ARouter. The LocalLog is looked up lazily and
 * guarded by double-checked locking on lock, so the lookup succeeds at most once.
 */
package com.hikvision.hikconnect.push.fcm

import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.log.route.api.LogCommonAPI
import unnamed.LocalLog

object LogHelper {

    @Volatile
    private var localLogField: LocalLog? = null

    @Volatile
    private var isInit = false
    private val lock = Any()
    const val fileName = "push.txt"
    var filePath: String? = null

    var DEBUG = false

    @JvmStatic
    fun i(tag: String?, content: String?) {
        infoLog(tag, content)
    }

    @JvmStatic
    fun d(tag: String?, content: String?) {
        debugLog(tag, content)
    }

    @JvmStatic
    fun e(tag: String?, content: String?) {
        errorLog(tag, content)
    }

    @JvmStatic
    fun getLocalLog(): LocalLog? {
        // The unlocked check skips synchronization once the lookup has been done, and the locked
        // check stops two threads from both looking it up. An InitException leaves isInit false,
        // so a later call retries. A missing service or log sets isInit true, and every call after
        // that returns null.
        if (!isInit && localLogField == null) {//双重检验锁单例模式
            synchronized(lock) {
                if (!isInit && localLogField == null) {//双重检验锁单例模式
                    try {
                        val localApi = ARouter.getInstance().navigation(LogCommonAPI::class.java)
                        localLogField = localApi?.getLocalLog()
                        isInit = true
                    } catch (e: InitException) {
                        isInit = false
                    }
                }
            }
        }
        return localLogField
    }

    @JvmStatic
    fun infoLog(tag: String?, content: String?) {
        // Logcat output needs DEBUG and non-empty content. The file log below needs a non-empty
        // tag and content, whatever DEBUG is set to.
        if (DEBUG && !TextUtils.isEmpty(content)) {
            Log.i(tag, content!!)
        }
        if (!tag.isNullOrEmpty() && !content.isNullOrEmpty()) {
            // Info messages are written through LocalLog.d, the same level that debugLog uses.
            getLocalLog()?.d(tag, content)
        }
    }

    @JvmStatic
    fun debugLog(tag: String?, content: String?) {
        if (DEBUG && !TextUtils.isEmpty(content)) {
            Log.d(tag, content!!)
        }
        if (!tag.isNullOrEmpty() && !content.isNullOrEmpty()) {
            getLocalLog()?.d(tag, content)
        }
    }

    @JvmStatic
    fun errorLog(tag: String?, content: String?) {
        if (DEBUG && !TextUtils.isEmpty(content)) {
            Log.e(tag, content!!)
        }
        if (!tag.isNullOrEmpty() && !content.isNullOrEmpty()) {
            // Only error messages reach the local log through its e level.
            getLocalLog()?.e(tag, content)
        }
    }
}
