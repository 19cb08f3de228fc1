/*
 * Sets the alarm host panel's alarm duration (seconds) on the host. Runner runs it on the
 * request's executor and hands the outcome to its listener on the main thread.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.pre.biz.device.AlarmHostApi;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.BaseDataRequest;
import com.ys.ezdatasource.From;

import java.util.Collections;

/**
 * rawRemote makes AlarmHostApi from ApiProvider's shared Retrofit and calls setPanel with a
 * one-entry map, alarmDuration to the stored value, so no other panel field goes in the body;
 * ApiProvider's call adapter returns the bean or throws YSNetSDKException. Runner calls
 * task.remote() on whatever thread runs it, then posts the result, tagged From.REMOTE, or the
 * caught exception through runOnUiThread, so the listener's onResult and onError are called on the
 * main thread.
 */
public class DelayTask extends BaseDataRequest<Object, YSNetSDKException> {
    public final String deviceSerial;
    public final int alarmDuration;

    public DelayTask(String deviceSerial, int alarmDuration) {
        this.deviceSerial = deviceSerial;
        this.alarmDuration = alarmDuration;
    }

    @Override
    public Object rawRemote(Object param) throws YSNetSDKException {
        return ApiProvider.get().create(AlarmHostApi.class)
                .setPanel(deviceSerial, Collections.<String, Object>singletonMap("alarmDuration", alarmDuration));
    }

    public static class Runner implements Runnable {
        public final DelayTask task;
        public final AsyncListener<Object, Exception> listener;

        public Runner(DelayTask task, AsyncListener<Object, Exception> listener) {
            this.task = task;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                final Object result = task.remote();
                task.runOnUiThread(() -> listener.onResult(result, From.REMOTE));
            } catch (final Exception e) {
                task.runOnUiThread(() -> listener.onError(e));
            }
        }
    }
}
