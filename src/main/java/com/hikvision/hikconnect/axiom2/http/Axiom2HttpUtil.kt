/*
 * The axiom2 host's ISAPI calls, made through the cloud, as Observables. The device info
 * capability read is kept in IsapiCache.
 */
package com.hikvision.hikconnect.axiom2.http

import com.hikvision.hikconnect.axiom2.http.bean.DeviceInfo
import com.hikvision.hikconnect.axiom2.http.bean.DeviceInfoCap
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import unnamed.ApiProvider
import unnamed.IsapiCache

/**
 * A single shared object in which each method wraps one ISAPI call in an Observable.
 */
object Axiom2HttpUtil {

    interface Api {
        @GET("isapi/{serial}/deviceInfo")
        @Throws(YSNetSDKException::class)
        fun getDeviceInfo(@Path("serial") serial: String): DeviceInfo

        @GET("isapi/{serial}/deviceInfo/capabilities")
        @Throws(YSNetSDKException::class)
        fun getDeviceInfoCap(@Path("serial") serial: String): DeviceInfoCap

        @PUT("isapi/{serial}/deviceInfo")
        @Throws(YSNetSDKException::class)
        fun setDeviceInfo(@Path("serial") serial: String, @Body deviceInfo: DeviceInfo): DeviceInfo
    }

    /**
     * A new service proxy is made from ApiProvider on each call.
     */
    private fun api() = ApiProvider.get().create(Api::class.java)

    /**
     * The request runs when the Observable is subscribed, and a thrown YSNetSDKException or other
     * error reaches onError.
     */
    fun getDeviceInfo(deviceId: String): Observable<DeviceInfo> = Observable.fromCallable { api().getDeviceInfo(deviceId) }

    fun getDeviceInfoCap(deviceId: String): Observable<DeviceInfoCap> = Observable.fromCallable {
        // A successful capability read replaces the IsapiCache.dataMap entry keyed by
        // DeviceInfoCap's class name; a failed read leaves the cache as it was.
        api().getDeviceInfoCap(deviceId).also { IsapiCache.dataMap[DeviceInfoCap::class.java.name] = it }
    }

    /**
     * Emits the DeviceInfo the host returns, typed as Any.
     */
    fun setDeviceInfo(deviceId: String, deviceInfo: DeviceInfo): Observable<Any> = Observable.fromCallable { api().setDeviceInfo(deviceId, deviceInfo) }
}
