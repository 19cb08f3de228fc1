/*
 * Loads the attendance device list from the SaaS service, as an Optional (absent when the service
 * answers no list).
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.google.common.base.Optional
import com.hikvision.hikconnect.attendance.datasource.SaasAttendanceApi
import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo
import com.hikvision.hikconnect.routertemp.api.arouter.HikConnectSDKService
import io.reactivex.Observable

class RemoteDeviceListLoader {
    fun remote(): Observable<Optional<List<SaasDeviceInfo>>> = Observable.fromCallable {
        val saasToken = ARouter.getInstance().navigation(HikConnectSDKService::class.java).getSessionId()
        Optional.fromNullable(SaasAttendanceApi().service.getDevices(saasToken))
    }
}
