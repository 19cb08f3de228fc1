/*
 * Fetches the wireless dial capability on a worker thread and posts one of three outcomes through
 * the request's UI-thread hook: a value, a null result or an error. With a null listener the fetch
 * still runs but nothing is posted.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;
import com.ys.ezdatasource.AsyncListener;

public class AsyncGetTask implements Runnable {
    public final WirelessDialRequest request;
    public final AsyncListener listener;

    public AsyncGetTask(WirelessDialRequest request, AsyncListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            final WirelessDialCap dialCap = request.fetchDialCap();
            // Null and non-null results use different runnables, but both end in onResult tagged
            // as remote.
            if (dialCap != null) {
                if (listener != null) {
                    request.runOnUiThread(new GetSuccessRunnable(this, dialCap));
                }
            } else {
                if (listener != null) {
                    request.runOnUiThread(new GetNullRunnable(this, dialCap));
                }
            }
        } catch (final Exception e) {
            if (listener != null) {
                request.runOnUiThread(new GetErrorRunnable(this, e));
            }
        }
    }
}
