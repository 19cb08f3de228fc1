/*
 * The SaaS attendance service on the cloud: the attendance devices, a device's access account and
 * its door status; getAttendanceOpenDoorStatus runs the door status call as a Single.
 */
package com.hikvision.hikconnect.attendance.datasource

import com.google.gson.Gson
import com.hikvision.hikconnect.attendance.datasource.dao.SaasBAccountInfo
import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo
import com.hikvision.hikconnect.network.bean.saas.BaseSaasResponse
import com.hikvision.hikconnect.sdk.pre.http.bean.attendance.SaasAttendanceDoorStatus
import com.hikvision.hikconnect.sdk.pre.http.bean.hikconvergence.saas.SaasBAccountInfoRequest
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import unnamed.ApiProvider

/**
 * Every request sends the caller's SaaS token in the saasToken header.
 */
interface SaasAttendanceService {
    @GET("saas/attendance/devices")
    fun getDevices(@Header("saasToken") saasToken: String?): List<SaasDeviceInfo>

    @GET("saas/attendance/accounts/{deviceSerial}")
    fun getAccount(@Path("deviceSerial") deviceSerial: String, @Header("saasToken") saasToken: String?): SaasBAccountInfo

    /**
     * The door status of one device, named by its serial in the path.
     */
    @GET("saas/attendance/doorStatus/{deviceSerial}")
    fun getDoorStatus(@Path("deviceSerial") deviceSerial: String, @Header("saasToken") saasToken: String?): BaseSaasResponse
}

class SaasAttendanceApi {
    /**
     * Each SaasAttendanceApi gets its own Retrofit service, built by ApiProvider when the instance
     * is created.
     */
    val service: SaasAttendanceService = ApiProvider.get().create(SaasAttendanceService::class.java)

    fun getAttendanceOpenDoorStatus(request: SaasBAccountInfoRequest, saasToken: String?): Single<BaseSaasResponse> =
        Single.fromCallable {
            service.getDoorStatus(request.deviceSerial, saasToken).apply {
                // The response's data is written to a Gson JSON tree and read back as
                // SaasAttendanceDoorStatus, so subscribers find that type in data; null data stays
                // null.
                data = data?.let { Gson().run { fromJson(toJsonTree(it), SaasAttendanceDoorStatus::class.java) } }
            }
        }
}
