/*
 * Runs on the UI thread and passes a non-null capability, after the request's remote wrap, to the
 * task's listener, tagged as a remote result.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;
import com.ys.ezdatasource.From;

public class GetSuccessRunnable implements Runnable {
    public final AsyncGetTask task;
    public final WirelessDialCap cap;

    public GetSuccessRunnable(AsyncGetTask task, WirelessDialCap cap) {
        this.task = task;
        this.cap = cap;
    }

    @Override
    public void run() {
        task.listener.onResult((WirelessDialCap) WirelessDialRequest.wrapRemote(task.request, cap), From.REMOTE);
    }
}
