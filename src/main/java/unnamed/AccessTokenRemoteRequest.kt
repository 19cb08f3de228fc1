/*
 * Asks the SaaS service for a device's access account (app key, access token, area domain).
 */
package unnamed

import com.hikvision.hikconnect.attendance.datasource.SaasAttendanceApi
import com.hikvision.hikconnect.attendance.datasource.dao.SaasBAccountInfo
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import com.ys.ezdatasource.BaseDataRequest

class AccessTokenRemoteRequest(val deviceSerial: String, val saasToken: String?) :
    BaseDataRequest<SaasBAccountInfo, YSNetSDKException>() {

    override fun rawRemote(param: Any?): Any = SaasAttendanceApi().service.getAccount(deviceSerial, saasToken)
}
