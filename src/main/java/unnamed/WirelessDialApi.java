/*
 * The cloud service that answers a device's wireless dial capability for a key.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class WirelessDialApi {

    public interface Service {
        @GET("wirelessDial/{key}/capabilities")
        WirelessDialCap getWirelessDialCap(@Path("key") String key) throws YSNetSDKException;
    }

    public final Service service;

    public WirelessDialApi(Retrofit retrofit) {
        this.service = retrofit.create(Service.class);
    }
}
