/*
 * Fetches the dial capability on a worker thread for a flow listener and posts either the value or
 * the exception to the UI thread; nothing is posted when the listener is null.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;
import com.ys.ezdatasource.AsyncFlowListener;

public class AsyncFlowGetTask implements Runnable {
    public final WirelessDialRequest request;
    public final AsyncFlowListener listener;

    public AsyncFlowGetTask(WirelessDialRequest request, AsyncFlowListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            final WirelessDialCap dialCap = request.fetchDialCap();
            // Unlike AsyncGetTask, null and non-null results share one path through
            // FlowRemoteRunnable.
            if (listener != null) {
                request.runOnUiThread(new FlowRemoteRunnable(this, dialCap));
            }
        } catch (final Exception e) {
            if (listener != null) {
                request.runOnUiThread(new FlowErrorRunnable(this, e));
            }
        }
    }
}
