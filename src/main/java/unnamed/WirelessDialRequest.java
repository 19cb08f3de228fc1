/*
 * Fetches the wireless dial capability for one key from a remote service and returns it either
 * directly or from an executor that posts results to the UI thread. Every fetch path ends in
 * fetchDialCap, which builds a new API client on each call, and results pass through the base
 * class wrap; no local store is read. The async variants hand the work to AsyncGetTask or
 * AsyncFlowGetTask, and asyncRemote uses an inline runnable.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;
import com.ys.ezdatasource.AsyncFlowListener;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.BaseDataRequest;
import com.ys.ezdatasource.From;

public class WirelessDialRequest extends BaseDataRequest {

    /**
     * The key is passed unchanged to the capability endpoint.
     */
    public final String capKey;

    public WirelessDialRequest(String capKey) {
        this.capKey = capKey;
    }

    /**
     * Static entry points that let the result runnables reach wrap on the request; the three
     * behave identically.
     */
    public static Object wrapLocal(WirelessDialRequest request, Object data) {
        return request.wrap(data);
    }

    public static Object wrapRemote(WirelessDialRequest request, Object data) {
        return request.wrap(data);
    }

    public static Object wrapRemoteFlow(WirelessDialRequest request, Object data) {
        return request.wrap(data);
    }

    public final WirelessDialCap fetchDialCap() throws Exception {
        // A new API wrapper is built for every fetch.
        WirelessDialApi api = new WirelessDialApi(ApiProvider.get());
        return api.service.getWirelessDialCap(capKey);
    }

    public final WirelessDialCap fetchRemoteCap() throws Throwable {
        // Goes through the base class remote() rather than calling the service directly.
        return (WirelessDialCap) super.remote();
    }

    @Override
    public Object get() throws Throwable {
        return localRemote();
    }

    @Override
    public Object rawRemote(Object wrappedRaw) throws Throwable {
        return fetchDialCap();
    }

    @Override
    public Object remote() throws Throwable {
        return super.remote();
    }

    @Override
    public Object remoteLocal() throws Throwable {
        final WirelessDialCap dialCap = fetchDialCap();
        return wrap(dialCap);
    }

    @Override
    public final void asyncGet(AsyncListener listener) {
        mExecutor.execute(new AsyncGetTask(this, listener));
    }

    @Override
    public final void asyncRemote(final AsyncListener l) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final WirelessDialCap dialCap = fetchRemoteCap();
                    if (l != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                l.onResult(dialCap, From.REMOTE);
                            }
                        });
                    }
                } catch (final Throwable e) {
                    if (l != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                l.onError(e);
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public final WirelessDialCap localRemote() throws Exception {
        final WirelessDialCap dialCap = fetchDialCap();
        return (WirelessDialCap) wrap(dialCap);
    }

    @Override
    public final void asyncGet(AsyncFlowListener listener) {
        mExecutor.execute(new AsyncFlowGetTask(this, listener));
    }
}
