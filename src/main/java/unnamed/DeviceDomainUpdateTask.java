/*
 * Runs a DeviceDomainUpdater's cloud update and hands the outcome (Null, or the
 * YSNetSDKException) to the listener on the main thread.
 */
package unnamed;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.From;
import com.ys.ezdatasource.Null;

public class DeviceDomainUpdateTask implements Runnable {
    public final DeviceDomainUpdater updater;
    public final AsyncListener<Null, YSNetSDKException> listener;

    public DeviceDomainUpdateTask(DeviceDomainUpdater updater, AsyncListener<Null, YSNetSDKException> listener) {
        this.updater = updater;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            final Null result = updater.remote();
            updater.runOnUiThread(() -> listener.onResult(result, From.REMOTE));
        } catch (final YSNetSDKException e) {
            updater.runOnUiThread(() -> listener.onError(e));
        }
    }
}
