/*
 * Sends one subsystem's changed time configuration to the host. SubsysTimeConfigJob runs it on the
 * request's executor and hands the host's answer or the error to its callback on the main thread.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.ConfigSubSysTimeInfo;
import com.ys.ezdatasource.BaseDataRequest;
import com.ys.ezdatasource.From;

/**
 * Holds the host serial, subsystem id and new configuration so the job can send them later; the
 * job returns each outcome to its ApiCallback as exactly one call on the main thread.
 */
public class SubsysTimeConfigRequest extends BaseDataRequest<ConfigSubSysTimeInfo, YSNetSDKException> {
    public final String deviceSerial;
    public final int subsysId;
    public final ConfigSubSysTimeInfo config;

    public SubsysTimeConfigRequest(String deviceSerial, int subsysId, ConfigSubSysTimeInfo config) {
        this.deviceSerial = deviceSerial;
        this.subsysId = subsysId;
        this.config = config;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        // A new SubsysTimeApi is built on each call; the id goes into the path and config is the
        // body.
        return new SubsysTimeApi(ApiProvider.get()).service.setTimeConfig(deviceSerial, subsysId, config);
    }

    public static class SubsysTimeConfigJob implements Runnable {
        public final SubsysTimeConfigRequest request;
        public final ApiCallback callback;

        public SubsysTimeConfigJob(SubsysTimeConfigRequest request, ApiCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // remote() blocks until the host answers, so run() belongs on a worker thread.
                final ConfigSubSysTimeInfo result = request.remote();
                request.runOnUiThread(() -> callback.onSuccess(result, From.REMOTE));
            } catch (final Exception e) {
                request.runOnUiThread(() -> callback.onError(e));
            }
        }
    }
}
