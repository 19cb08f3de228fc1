/*
 * Sends a device's new domain and ports (and its UPnP mapping mode) to the cloud; in mapping mode 1
 * the ports are the mapped ones. Its DeviceDomainUpdateTask runs on mExecutor.
 */
package unnamed;

import com.hikvision.hikconnect.network.bean.BaseResp;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.ys.ezdatasource.BaseDataRequest;
import com.ys.ezdatasource.Null;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * rawRemote PUTs to devices/{serial} a body of deviceDomain plus a hiddnsConfig map with
 * upnpMappingMode and two ports whose key names follow the mode: mode 1 with serverPort 8000 and
 * httpPort 80 gives mappingHiddnsCmdPort 8000 and mappingHiddnsHttpPort 80, any other mode gives
 * hiddnsCmdPort and hiddnsHttpPort. DomainApi is created from ApiProvider.get() on each call, so a
 * changed app.server.url is picked up. wrap turns whatever it is given into Null.INSTANCE, so the
 * cloud's BaseResp carries nothing on to the caller.
 */
public class DeviceDomainUpdater extends BaseDataRequest<Null, YSNetSDKException> {

    interface DomainApi {
        @PUT("devices/{serial}")
        BaseResp updateDomain(@Path("serial") String serial, @Body Map<String, Object> body) throws YSNetSDKException;
    }

    public final String deviceSerial;
    public final String domain;
    public final int upnpMappingMode;
    public final int serverPort;
    public final int httpPort;

    public DeviceDomainUpdater(String deviceSerial, String domain, int upnpMappingMode, int serverPort, int httpPort) {
        this.deviceSerial = deviceSerial;
        this.domain = domain;
        this.upnpMappingMode = upnpMappingMode;
        this.serverPort = serverPort;
        this.httpPort = httpPort;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        Map<String, Object> ports = new HashMap<>();
        ports.put("upnpMappingMode", upnpMappingMode);
        ports.put(upnpMappingMode == 1 ? "mappingHiddnsCmdPort" : "hiddnsCmdPort", serverPort);
        ports.put(upnpMappingMode == 1 ? "mappingHiddnsHttpPort" : "hiddnsHttpPort", httpPort);
        Map<String, Object> body = new HashMap<>();
        body.put("deviceDomain", domain);
        body.put("hiddnsConfig", ports);
        return ApiProvider.get().create(DomainApi.class).updateDomain(deviceSerial, body);
    }

    @Override
    public Null wrap(Object raw) {
        return Null.INSTANCE;
    }
}
