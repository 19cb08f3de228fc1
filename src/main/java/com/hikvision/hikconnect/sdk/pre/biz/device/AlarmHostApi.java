/*
 * The alarm host's zone, subsystem and panel settings as the cloud serves them (Retrofit service
 * over ApiProvider.get(); methods return the bodies directly).
 */
package com.hikvision.hikconnect.sdk.pre.biz.device;

import com.google.gson.JsonElement;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Paths are relative to the base URL of the Retrofit instance that ApiProvider.get() gives, and
 * serial fills {serial} in every path.
 */
public interface AlarmHostApi {
    /**
     * zoneId is the zone number that AlarmHostBiz passes as defendId.
     */
    @GET("alarmhost/{serial}/zones/{zoneId}")
    GetDefendAreaDetailResp getZone(@Path("serial") String serial, @Path("zoneId") int zoneId) throws YSNetSDKException;

    /**
     * fields goes out as the JSON body with only the keys given, e.g. {"zoneName": "Hall"} for a
     * rename; AlarmHostBiz does not read the returned body.
     */
    @PUT("alarmhost/{serial}/zones/{zoneId}")
    JsonElement setZone(@Path("serial") String serial, @Path("zoneId") int zoneId, @Body Map<String, Object> fields) throws YSNetSDKException;

    /**
     * AlarmHostBiz closes the returned body at once, since only success or failure matters.
     */
    @DELETE("alarmhost/{serial}/zones/{zoneId}")
    ResponseBody deleteZone(@Path("serial") String serial, @Path("zoneId") int zoneId) throws YSNetSDKException;

    @GET("alarmhost/{serial}/zoneTypes")
    GetDefendAreaTypeListResp getZoneTypes(@Path("serial") String serial) throws YSNetSDKException;

    @GET("alarmhost/{serial}/detectorTypes")
    GetDetectorTypeListResp getDetectorTypes(@Path("serial") String serial) throws YSNetSDKException;

    /**
     * Addresses a subsystem rather than a zone; AlarmHostBiz sends inDelayTime and outDelayTime
     * here.
     */
    @PUT("alarmhost/{serial}/subsystems/{subsysIdx}")
    JsonElement setSubsystem(@Path("serial") String serial, @Path("subsysIdx") int subsysIdx, @Body Map<String, Object> fields) throws YSNetSDKException;

    /**
     * Settings of the whole panel; the body holds only the keys to change.
     */
    @PUT("alarmhost/{serial}/panel")
    JsonElement setPanel(@Path("serial") String serial, @Body Map<String, Object> fields) throws YSNetSDKException;
}
