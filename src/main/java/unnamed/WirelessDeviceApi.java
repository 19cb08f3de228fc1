/*
 * The axiom host's wireless device services, reached through the cloud: the host's model and
 * lists, its add capabilities and receivers, adding a wireless device, and enrolling a keyfob or
 * card (start or stop enrolment, read what the host detected, save it under a name).
 */
package unnamed;

import com.google.gson.JsonObject;
import com.hikvision.hikconnect.alarmhost.axiom.model.WirelessRecvInfo;
import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.CardInfo;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.RemoteCtrlInfo;
import com.hikvision.hikconnect.sdk.pre.model.device.category.DeviceModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public final class WirelessDeviceApi {

    public interface Service {
        @GET("alarmhost/{serial}/info")
        HostInfo getHostInfo(@Path("serial") String serial) throws YSNetSDKException;

        @GET("alarmhost/{serial}/addCapabilities")
        AddCapabilities getAddCapabilities(@Path("serial") String serial) throws YSNetSDKException;

        @GET("alarmhost/{serial}/receivers")
        List<WirelessRecvInfo> getReceivers(@Path("serial") String serial) throws YSNetSDKException;

        /** The add of hosts without the V2 add: zone detectors only. */
        @POST("alarmhost/{serial}/zones")
        BaseResponseStatusResp addZone(@Path("serial") String serial, @Body AddDeviceReq req) throws YSNetSDKException;

        @POST("alarmhost/{serial}/wirelessDevices")
        BaseResponseStatusResp addWirelessDevice(@Path("serial") String serial, @Body AddDeviceReq req) throws YSNetSDKException;

        @PUT("alarmhost/{serial}/enrolment")
        BaseResponseStatusResp setEnrolment(@Path("serial") String serial, @Body Map<String, Object> req) throws YSNetSDKException;

        @GET("alarmhost/{serial}/enrolment/remoteCtrl")
        RemoteCtrlInfo getDetectedRemoteCtrl(@Path("serial") String serial) throws YSNetSDKException;

        @GET("alarmhost/{serial}/enrolment/card")
        CardInfo getDetectedCard(@Path("serial") String serial) throws YSNetSDKException;

        @GET("alarmhost/{serial}/remoteCtrls")
        List<RemoteCtrlInfo> getRemoteCtrls(@Path("serial") String serial) throws YSNetSDKException;

        @GET("alarmhost/{serial}/cards")
        List<CardInfo> getCards(@Path("serial") String serial) throws YSNetSDKException;

        @POST("alarmhost/{serial}/remoteCtrls")
        RemoteCtrlInfo addRemoteCtrl(@Path("serial") String serial, @Body Map<String, Object> req) throws YSNetSDKException;

        @POST("alarmhost/{serial}/cards")
        CardInfo addCard(@Path("serial") String serial, @Body Map<String, Object> req) throws YSNetSDKException;
    }

    /** The host's model and whether its enrolment screens offer Next. */
    public static class HostInfo {
        public DeviceModel model;
        public boolean supportNextButton;
    }

    /** Whether the host takes the V2 add, and its output module, repeater and siren capabilities. */
    public static class AddCapabilities extends BaseResponseStatusResp {
        public boolean useV2Add;
        public JsonObject outputModule;
        public JsonObject repeater;
        public JsonObject siren;
    }

    /** A wireless device to add: its type, serial, receiver address and linked subsystem(s). */
    public static class AddDeviceReq {
        public int type;
        public String serialNo;
        public Integer address;
        public Integer subsystem;
        public List<Integer> subsystems;
    }

    private WirelessDeviceApi() {
    }

    public static Service service() {
        return ApiProvider.get().create(Service.class);
    }
}
