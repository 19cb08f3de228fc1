/*
 * Reads a host's subsystems with their states.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp;
import com.ys.ezdatasource.BaseDataRequest;

/**
 * Fetches the host's subsystems and their states; the base request delivers the answer as a
 * SubSystemResp.
 */
public class SubSystemRequest extends BaseDataRequest<SubSystemResp, YSNetSDKException> {
    public final String deviceSerial;

    public SubSystemRequest(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        // A fresh AxiomApi is built on every call and its answer passes through check before it is
        // returned.
        return AxiomApi.check(new AxiomApi(ApiProvider.get()).service.getSubSystems(deviceSerial));
    }
}
