/*
 * Arms one subsystem of a host, or all of them for id "0xffffffff", the given way. RequestRunnable
 * runs it on the request's executor and hands the host's subsystem states or the error to its
 * listener on the main thread.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.BaseDataRequest;
import com.ys.ezdatasource.From;

public class ArmRequest extends BaseDataRequest<SubSystemResp, YSNetSDKException> {
    public final String deviceSerial;
    public final String subsysId;
    public final String armWay;

    public ArmRequest(String deviceSerial, String subsysId, String armWay) {
        this.deviceSerial = deviceSerial;
        this.subsysId = subsysId;
        this.armWay = armWay;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        return new AxiomApi(ApiProvider.get()).setArming(deviceSerial, subsysId, armWay);
    }

    public static class RequestRunnable implements Runnable {
        public final BaseDataRequest<SubSystemResp, YSNetSDKException> request;
        public final AsyncListener<SubSystemResp, Exception> listener;

        public RequestRunnable(BaseDataRequest<SubSystemResp, YSNetSDKException> request, AsyncListener<SubSystemResp, Exception> listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                final SubSystemResp result = request.remote();
                request.runOnUiThread(() -> listener.onResult(result, From.REMOTE));
            } catch (final Exception e) {
                request.runOnUiThread(() -> listener.onError(e));
            }
        }
    }
}
