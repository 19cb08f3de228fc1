/*
 * Runs on the UI thread and passes the fetched capability, possibly null, to the flow listener's
 * onRemote after the request's wrap.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;

public class FlowRemoteRunnable implements Runnable {
    public final AsyncFlowGetTask task;
    public final WirelessDialCap cap;

    public FlowRemoteRunnable(AsyncFlowGetTask task, WirelessDialCap cap) {
        this.task = task;
        this.cap = cap;
    }

    @Override
    public void run() {
        task.listener.onRemote((WirelessDialCap) WirelessDialRequest.wrapRemoteFlow(task.request, cap));
    }
}
