/*
 * Disarms one subsystem of a host, or all of them for id "0xffffffff". RequestRunnable runs it on
 * the request's executor and hands the host's subsystem states or the error to its listener on the
 * main thread.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.BaseDataRequest;

public class DisarmRequest extends BaseDataRequest<SubSystemResp, YSNetSDKException> {
    public final String deviceSerial;
    public final String subsysId;

    public DisarmRequest(String deviceSerial, String subsysId) {
        this.deviceSerial = deviceSerial;
        this.subsysId = subsysId;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        return new AxiomApi(ApiProvider.get()).setArming(deviceSerial, subsysId, "disarm");
    }

    public static class RequestRunnable extends ArmRequest.RequestRunnable {
        public RequestRunnable(DisarmRequest request, AsyncListener<SubSystemResp, Exception> listener) {
            super(request, listener);
        }
    }
}
