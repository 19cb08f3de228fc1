/*
 * Reads a host's subsystem configuration list (ids and names).
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigResp;
import com.ys.ezdatasource.BaseDataRequest;

/**
 * Fetches the host's subsystem configuration; the base request delivers it as a SubsysConfigResp
 * whose SubsysList items each hold one SubSys.
 */
public class SubsysConfigRequest extends BaseDataRequest<SubsysConfigResp, YSNetSDKException> {
    public final String deviceSerial;

    public SubsysConfigRequest(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        // Like SubSystemRequest, each call builds a new AxiomApi and passes the answer through
        // check.
        return AxiomApi.check(new AxiomApi(ApiProvider.get()).service.getSubsysConfig(deviceSerial));
    }
}
