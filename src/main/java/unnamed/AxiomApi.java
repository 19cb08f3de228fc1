/*
 * The cloud service through which the app reaches an axiom host: its subsystems' states (arming
 * writes the new state of the chosen subsystems back), their configuration, and the host's user
 * check. Every answer carries the host's status; check turns an error code in it into
 * YSNetSDKException.
 */
package unnamed;

import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysStatusResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigResp;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class AxiomApi {

    /** The subsystem id that stands for all of a host's subsystems. */
    public static final String ALL_SUBSYSTEMS = "0xffffffff";

    public interface Service {
        @GET("alarmhost/{serial}/subsystems")
        SubSystemResp getSubSystems(@Path("serial") String serial) throws YSNetSDKException;

        @PUT("alarmhost/{serial}/subsystems")
        SubSystemResp putSubSystems(@Path("serial") String serial, @Body SubSystemResp subSystems) throws YSNetSDKException;

        @GET("alarmhost/{serial}/subsysConfig")
        SubsysConfigResp getSubsysConfig(@Path("serial") String serial) throws YSNetSDKException;

        @POST("alarmhost/{serial}/userCheck")
        BaseResponseStatusResp checkUser(@Path("serial") String serial, @Body Map<String, String> user) throws YSNetSDKException;
    }

    public final Service service;

    public AxiomApi(Retrofit retrofit) {
        this.service = retrofit.create(Service.class);
    }

    /** Sets the arming (an ArmWay value or "disarm") of one subsystem, or of all for ALL_SUBSYSTEMS. */
    public SubSystemResp setArming(String serial, String subsysId, String arming) throws YSNetSDKException {
        SubSystemResp subSystems = check(service.getSubSystems(serial));
        for (SubSysStatusResp subSys : subSystems.SubSysList) {
            if (ALL_SUBSYSTEMS.equals(subsysId) || String.valueOf(subSys.id).equals(subsysId)) {
                subSys.arming = arming;
            }
        }
        return check(service.putSubSystems(serial, subSystems));
    }

    public static <T extends BaseResponseStatusResp> T check(T resp) throws YSNetSDKException {
        if (resp != null && resp.errorCode != 0) {
            throw new YSNetSDKException("Host error", resp.errorCode, resp.errorMsg);
        }
        return resp;
    }
}
