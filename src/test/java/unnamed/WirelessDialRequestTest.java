/*
 * WirelessDialRequest against the cloud stand-in: the sync and async paths, the error when the
 * stand-in holds no capability, null listeners, and a session dropped at the stand-in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cloudstub.CloudServer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.routertemp.api.arouter.HikConnectSDKService;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.WirelessDialCap;
import com.ys.ezdatasource.AsyncFlowListener;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.From;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives WirelessDialRequest against a CloudServer started from the seed file before each test and
 * stopped after it, with app.server.url set to its address. The sync test calls the four fetch
 * methods directly, and the others hand listeners to the async methods. Every listener funnels
 * into record, which fills the shared got list. awaitResults then polls while idling Robolectric's
 * main looper, since callbacks posted there run only when the test idles it. The last test reads
 * the session id through the SDK service that ARouter provides, before and after the server drops
 * its sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class WirelessDialRequestTest {
    private static final String KEY = "ABC123456";
    private CloudServer cloud;
    /** What the listeners got, each with whether it came on the main thread. */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start(Paths.get("stubs/server/seed/network.json"));
        System.setProperty("app.server.url", cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * The casts make anything that is not a capability, such as an error or the off-main-thread
     * marker, fail here with ClassCastException.
     */
    private static void assertCap(Object cap) {
        assertEquals(Arrays.asList("auto", "manual"), ((WirelessDialCap) cap).dialModes);
        assertTrue(((WirelessDialCap) cap).supportApn);
    }

    private void record(Object what) {
        // Swaps in a marker string for any delivery off the main thread, so the tests need no
        // thread check of their own.
        got.add(Looper.myLooper() == Looper.getMainLooper() ? what : "off main thread");
    }

    private void awaitResults(int n) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, running posted main-looper work each round; the exact
        // count then also catches extra deliveries.
        for (int i = 0; i < 500 && got.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, got.size());
    }

    private AsyncListener<Object, Object> listener() {
        return new AsyncListener<Object, Object>() {
            public void onResult(Object result, From from) {
                // A result from any source but REMOTE becomes a string, which assertCap rejects.
                record(from == From.REMOTE ? result : "from " + from);
            }

            public void onError(Object error) {
                record(error);
            }
        };
    }

    private AsyncFlowListener<Object, Object> flowListener() {
        return new AsyncFlowListener<Object, Object>() {
            public void onRemote(Object data) {
                record(data);
            }

            public void onError(Object error) {
                record(error);
            }
        };
    }

    @Test
    public void syncPathsReturnTheStoredCapability() throws Throwable {
        WirelessDialRequest request = new WirelessDialRequest(KEY);
        assertCap(request.get());
        assertCap(request.remote());
        assertCap(request.localRemote());
        assertCap(request.remoteLocal());
    }

    @Test
    public void asyncPathsDeliverOnTheMainThread() throws Exception {
        WirelessDialRequest request = new WirelessDialRequest(KEY);
        request.asyncGet(listener());
        request.asyncGet(flowListener());
        request.asyncRemote(listener());
        // Each entry is checked on its own, so the order of the three deliveries does not matter.
        awaitResults(3);
        for (Object cap : got) {
            assertCap(cap);
        }
    }

    @Test
    public void missingCapabilityIsAnError() throws Exception {
        WirelessDialRequest request = new WirelessDialRequest("NOSUCHKEY");
        try {
            request.get();
            fail();
        } catch (Throwable e) {
            // With no capability stored for the key, the sync path throws a YSNetSDKException
            // carrying error code 99995.
            assertEquals(99995, ((YSNetSDKException) e).getErrorCode());
        }
        request.asyncGet(listener());
        request.asyncGet(flowListener());
        request.asyncRemote(listener());
        awaitResults(3);
        for (Object error : got) {
            assertEquals(99995, ((YSNetSDKException) error).getErrorCode());
        }
    }

    @Test
    public void nullListenersGetNothing() throws Exception {
        WirelessDialRequest request = new WirelessDialRequest(KEY);
        // The casts pick between the two asyncGet overloads.
        request.asyncGet((AsyncListener) null);
        request.asyncGet((AsyncFlowListener) null);
        request.asyncRemote(null);
        // a later request on the same executor still answers
        request.asyncGet(listener());
        awaitResults(1);
        // After the one expected result, another 200 ms and an idle give any stray delivery from
        // the null-listener calls time to show up as a second entry.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertCap(got.get(0));
    }

    @Test
    public void droppedSessionIsRefreshedOnce() throws Throwable {
        HikConnectSDKService sdk = ARouter.getInstance().navigation(HikConnectSDKService.class);
        assertCap(new WirelessDialRequest(KEY).get());
        assertEquals("session-1", sdk.getSessionId());
        // Getting session-2 rather than a higher number shows the dropped session was replaced
        // exactly once.
        cloud.dropSessions();
        assertCap(new WirelessDialRequest(KEY).get());
        assertEquals("session-2", sdk.getSessionId());
    }
}
