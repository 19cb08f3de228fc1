/*
 * The cloud calls of the axiom language screen: the host's device info (ISAPI) and its firmware
 * language.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.entrace.DeviceLanguageRes;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Each {serial} path segment is filled from the serial argument. LanguageInfoRequest calls
 * getLanguage and then getDeviceInfo with the host's device id as the serial.
 */
public interface LanguageApi {
    @GET("isapi/{serial}/deviceInfo")
    DeviceInfo getDeviceInfo(@Path("serial") String serial) throws YSNetSDKException;

    /**
     * Sends the whole DeviceInfo as the request body to the path that getDeviceInfo reads, and
     * returns a DeviceInfo.
     */
    @PUT("isapi/{serial}/deviceInfo")
    DeviceInfo setDeviceInfo(@Path("serial") String serial, @Body DeviceInfo deviceInfo) throws YSNetSDKException;

    @GET("devices/{serial}/language")
    DeviceLanguageRes getLanguage(@Path("serial") String serial) throws YSNetSDKException;

    /**
     * Sends a DeviceLanguageRes as the body to the path that getLanguage reads from.
     */
    @PUT("devices/{serial}/language")
    DeviceLanguageRes upgradeLanguage(@Path("serial") String serial, @Body DeviceLanguageRes language) throws YSNetSDKException;
}
