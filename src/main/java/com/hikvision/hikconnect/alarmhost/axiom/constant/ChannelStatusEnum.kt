/*
 * Lists the channel connection states, each tied to the string resource that describes it, and
 * turns a status name string back into its constant.
 */
package com.hikvision.hikconnect.alarmhost.axiom.constant

import android.text.TextUtils
import unnamed.StringRes

enum class ChannelStatusEnum(val resId: Int){
    connect(StringRes.internet_normal),
    overSysBandwidth(StringRes.axiom_overSysBandwidth),//超过系统带宽
    domainError(StringRes.axiom_domainError),
    ipcStreamFail(StringRes.axiom_ipcStreamFail),//IPC取流失败
    connecting(StringRes.axiom_connecting),//连接中
    chanNoError(StringRes.axiom_chanNoError),
    ipAddrConflictWithDev(StringRes.axiom_ipAddrConflictWithDev),//IP地址与本地网卡地址冲突
    ipAddrConflicWithIpc(StringRes.axiom_ipAddrConflicWithIpc),//IP地址与其他通道IP地址冲突
    errorUserNameOrPasswd(StringRes.third_password_error),//用户名密码错误
    netUnreachable(StringRes.axiom_netUnreachable),//网络不可达
    unknownError(StringRes.unknow_error),//未知错误
    notExist(StringRes.not_exist),
    ipcStreamTypeNotSupport(StringRes.axiom_ipcStreamTypeNotSupport),//不支持的IPC取流类型
    ipcResolutionNotSupport(StringRes.axiom_ipcResolutionNotSupport),//不支持的IPC分辨率
    connectError(StringRes.ipc_connect_fail);//连接错误

    companion object {
        /**
         * Compares the given name with each constant's exact name, case included; "connecting"
         * gives connecting, while "Connecting", an unknown name or null gives null.
         */
        fun findByName(name: String?): ChannelStatusEnum? {
            return values().find {
                TextUtils.equals(it.name, name)
            }
        }
    }
}
