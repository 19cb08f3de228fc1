/*
 * Holds a table of device and server status codes with their message resources, and reacts to the
 * few codes that need more than a message. handleError takes a status code and a context. The 401
 * and 400 codes open a user verification screen. The 404 code switches off the device's enVersion
 * option, refreshes the channel list and notifies the activity utilities service. Both branches
 * share AppState's errorHandled flag, so once either reaction has run, later calls do nothing
 * while the flag stays set.
 */
package com.hikvision.hikconnect.alarmhost.axiom.constant

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.alarmhost.axiom.view.UserVerifyActivity
import com.hikvision.hikconnect.sdk.arouter.ActivityUtilsService
import com.hikvision.hikconnect.sdk.eventbus.RefreshChannelListViewEvent
import com.ys.devicemgr.DeviceManager
import org.greenrobot.eventbus.EventBus
import unnamed.AppState
import unnamed.StringRes

object ErrorHandler {

    /**
     * Each entry pairs a numeric status code with the string resource shown for it. Several codes
     * share one resource, such as NO_PERMISSION and AUTH_FAILED, or OPERATE_FAIL and
     * DEFAULT_ERROR. handleError acts only on the AUTH_FAILED, BAD_REQUEST and URI_UN_EXISTED
     * codes.
     */
    enum class ERROR_CODE(val errorCode: Int, val resId: Int) {
        SERVER_EXCEPTION(99999, StringRes.kServerError),
        ERROR_WEB_NET_EXCEPTION(99991, StringRes.kErrorNetworkNotReachable),
        ERROR_NETWORK_OFFLINE(99995, StringRes.network_anomaly),
        ARM_FAIL(0x40008000, StringRes.arm_fail),//布防失败
        DISARM_FAIL(0x40008001, StringRes.disarm_fail),//撤防失败
        CLEAR_ALARM_FAIL(0x40008002, StringRes.host_delalarm_false),//清除报警信息失败
        BYPASS_FAIL(0x40008003, StringRes.host_bypass_fail),//旁路防区失败
        BYPASS_RESET_FAIL(0x40008004, StringRes.host_bypass_reset_fail),//旁路重置失败
        OPEN_OUTPUT_FAIL(0x40008005, StringRes.open_output_fail),                 //打开输出失败
        CLOSE_OUTPUT_FAIL(0x40008006, StringRes.close_output_fail),              // 关闭输出失败
        REGISTER_TIMEOUT(0x40008007, StringRes.not_operate_time_limit),
        REGISTER_FAIL(0x40008008, StringRes.register_fail),
        DEV_ADD_BY_OTHERS(0x40008009, StringRes.extdev_add_by_others),              // 设备被其他用户占用
        DEV_ALREADY_ADDED(0x4000800A, StringRes.extdev_already_added),
        ARMED_STATUS(0x4000800B, StringRes.hc_add_arm_status),
        BYPASSED_STATUS(0x4000800C, StringRes.bypass_status),
        ZONE_UNSUPPORT_OPERATION(0x4000800D, StringRes.zone_not_support_operation),
        ZONE_ERROR(0x4000800E, StringRes.zone_error_status),
        WIRELESS_COUNT_LIMIT(0x40008017, StringRes.wireless_device_count_limit),//超过最多无线设备个数
        SIREN_CONFIG_FAILED(0x40008018, StringRes.config_siren_fail),
        NAME_EXIST(0x60008001, StringRes.kErrorDeviceNameExist),              // 名称已经存在
        OPERATE_FAIL(-1, StringRes.hc_public_operational_fail),//操作失败
        DEFAULT_ERROR(0, StringRes.hc_public_operational_fail),               // 其他错误
        NO_PERMISSION(0x40000002, StringRes.no_permission),              // 无权限
        BAD_PARAM(0x60000001, StringRes.hiddns_parameter_error),              // 错误参数
        ARM_PROCESS(0x4000801D, StringRes.host_organizedefence),            //防区正在布/撤防
        PACE_TEST(0x4000801C, StringRes.axiom_inPaceTest),                  //步测中
        SUPPORT_ARM_PROCESS(0x10000005, StringRes.host_organizedefence),   //防区正在布/撤防
        URI_UN_EXISTED(404, StringRes.close_en_success),
        AUTH_FAILED(401, StringRes.no_permission),
        BAD_REQUEST(400, StringRes.auth_failed),
        ARMING_FORBIDDEN(403, StringRes.hc_add_arm_status),
        DEVICE_TIMEOUT(102009, StringRes.device_so_timeout),              // 设备超时
        RECV_MODULE_FULL(0x4000802B, StringRes.wireless_device_count_limit),//接收模块全
        REGISTER_MODE(0x40008015, StringRes.axiom_RegisterMode),//注册模式
        PASSWORD_CONFLICT(0x4000800F, StringRes.password_conflict),
        DEVICE_OFFLINE(102003, StringRes.the_device_not_online),//设备不在线
        DEVICE_LOCKED(406, StringRes.ax2_host_locked),//设备锁定
        DEVICE_LOCKE_OPERATOR(0x40008050, StringRes.ax2_oneKeyLock),//一键锁定
        OPERATE_CODE_ERROR(0x40006007, StringRes.axiom_LockStatus_Lock);//操作码错误
    }

    /**
     * Every code other than 401, 400 and 404, including 0 and -1, falls through to the empty
     * branch and does nothing.
     */
    @JvmStatic
    fun handleError(statusCode: Int, context: Context) {
        when (statusCode) {
            ERROR_CODE.AUTH_FAILED.errorCode, ERROR_CODE.BAD_REQUEST.errorCode -> {
                // The flag is checked and then set before the screen starts, so repeated failing
                // calls in sequence open the verification screen once.
                if (AppState.getInstance().errorHandled) {
                    return
                }
                AppState.getInstance().errorHandled = true
                val intent = Intent(context, UserVerifyActivity::class.java)
                intent.putExtra("com.hikvision.hikconnectEXTRA_EN_LOGIN_TYPE", 5)
                // The new-task flag lets startActivity work when the context passed in is not an
                // Activity, such as an application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            ERROR_CODE.URI_UN_EXISTED.errorCode -> {
                if (AppState.getInstance().errorHandled) {
                    return
                }
                // Looks up the current device by the serial kept in AppState. If the device or its
                // status info is missing, the ?. calls skip the update and the save, but the event
                // and the service call below still run.
                val deviceInfo = DeviceManager.getDevice(AppState.getInstance().deviceSerial)
                    .local<com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt>()
                val statusOptionals = deviceInfo?.statusInfo?.optionals
                statusOptionals?.enVersion = false
                deviceInfo?.statusInfo?.save()
                EventBus.getDefault().post(RefreshChannelListViewEvent())
                // Unlike the 401/400 branch, the flag is set only after the stored option has been
                // changed and the refresh event posted.
                AppState.getInstance().errorHandled = true
                val activityUtilsService =
                    ARouter.getInstance().navigation(ActivityUtilsService::class.java)
                // The cast requires the context to be an Activity on this path, whereas the
                // 401/400 path accepts any context.
                activityUtilsService?.onEnVersionClosed(context as Activity, true)
            }
            else -> {}
        }
    }
}
