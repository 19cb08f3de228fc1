/*
 * Runs on the UI thread after a fetch returned null, and still calls the listener's onResult with
 * the wrapped null value tagged as remote.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;
import com.ys.ezdatasource.From;

public class GetNullRunnable implements Runnable {
    public final AsyncGetTask task;
    public final WirelessDialCap cap;

    public GetNullRunnable(AsyncGetTask task, WirelessDialCap cap) {
        this.task = task;
        this.cap = cap;
    }

    @Override
    public void run() {
        task.listener.onResult((WirelessDialCap) WirelessDialRequest.wrapRemote(task.request, cap), From.REMOTE);
    }
}
