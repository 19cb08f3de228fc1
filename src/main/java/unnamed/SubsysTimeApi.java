/*
 * The host service for one subsystem's time settings: read them and their capability, and send a
 * changed configuration (the answer is the configuration the host now holds).
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.ConfigSubSysTimeInfo;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysTimeCapResp;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class SubsysTimeApi {

    public interface Service {
        @GET("alarmhost/{serial}/subsys/{id}/time")
        ConfigSubSysTimeInfo getTimeConfig(@Path("serial") String serial, @Path("id") int id) throws YSNetSDKException;

        @GET("alarmhost/{serial}/subsys/{id}/timeCap")
        SubSysTimeCapResp getTimeCap(@Path("serial") String serial, @Path("id") int id) throws YSNetSDKException;

        @PUT("alarmhost/{serial}/subsys/{id}/time")
        ConfigSubSysTimeInfo setTimeConfig(@Path("serial") String serial, @Path("id") int id, @Body ConfigSubSysTimeInfo config) throws YSNetSDKException;
    }

    public final Service service;

    public SubsysTimeApi(Retrofit retrofit) {
        this.service = retrofit.create(Service.class);
    }
}
