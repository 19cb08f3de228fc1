/*
 * RetrofitCallWrapper's error mapping, through ApiProvider's Retrofit and the cloud stand-in:
 * error codes in V2 and V3 bodies, HTTP statuses, transport and JSON errors, the single session
 * refresh on 401, and the async InternalCallback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cloudstub.CloudServer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.network.bean.BaseResp;
import com.hikvision.hikconnect.network.bean.BaseRespV3;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.routertemp.api.arouter.HikConnectSDKService;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallWrapperTest {
    /**
     * Single quotes are swapped for double quotes so the JSON can be written without escapes. Each
     * path maps to a body. The "/_faults" entry gives, for each "GET path", an HTTP status and an
     * optional raw body.
     */
    private static final String SEED = ("{'/v2/ok': {'resultCode': 0},"
            + "'/v2/err': {'resultCode': 2001, 'resultDes': 'bad'}, '/v2/kept': {'resultCode': 10148686},"
            + "'/v3/ok': {'meta': {'code': 200}}, '/v3/err': {'meta': {'code': 404}},"
            + "'/v3/500': {'meta': {'code': 500}}, '/v3/big': {'meta': {'code': 10000001}}, '/v3/nometa': {},"
            + "'/_faults': {'GET /h/400': {'status': 400}, 'GET /h/401': {'status': 401},"
            + "'GET /h/403': {'status': 403}, 'GET /h/502': {'status': 502},"
            + "'GET /h/json': {'status': 200, 'body': 'not an object'}}}").replace('\'', '"');

    /**
     * v2 and v3 return bodies directly and report errors as YSNetSDKException, so ApiProvider's
     * Retrofit has to perform that conversion. call returns the raw Call that the last test wraps.
     */
    interface Api {
        @GET
        BaseResp v2(@Url String path) throws YSNetSDKException;

        @GET
        BaseRespV3 v3(@Url String path) throws YSNetSDKException;

        @GET
        Call<BaseRespV3> call(@Url String path);
    }

    private CloudServer cloud;
    private Api api;

    /**
     * app.server.url must be set before ApiProvider.get() creates the Api, so that requests reach
     * the server started here.
     */
    @Before
    public void setUp() throws Exception {
        java.nio.file.Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, SEED);
        cloud = CloudServer.start(seed);
        System.setProperty("app.server.url", cloud.url());
        api = ApiProvider.get().create(Api.class);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Returns the expected exception. A call that succeeds fails the test, and any other exception
     * is rethrown.
     */
    private static YSNetSDKException failure(Callable<?> call) throws Exception {
        try {
            call.call();
            throw new AssertionError("no YSNetSDKException");
        } catch (YSNetSDKException e) {
            return e;
        }
    }

    @Test
    public void bodiesWithErrorCodesFail() throws Exception {
        assertEquals(0, api.v2("v2/ok").resultCode);
        assertEquals(200, api.v3("v3/ok").httpCode);
        YSNetSDKException v2 = failure(() -> api.v2("v2/err"));
        // A V2 resultCode of 2001 gains 100000 and becomes 102001. resultDes and the parsed body
        // are carried on the exception.
        assertEquals(102001, v2.getErrorCode());
        assertEquals("bad", v2.resultDes);
        assertTrue(v2.object instanceof BaseResp);
        YSNetSDKException kept = failure(() -> api.v2("v2/kept"));
        // 10148686 is kept unchanged, and in this case no body is attached.
        assertEquals(10148686, kept.getErrorCode());
        assertNull(kept.object);
        // V3 meta codes map as follows: 404 becomes 100404, 500 becomes 99995, 10000001 stays as
        // it is, and a body without meta gives -1.
        assertEquals(100404, failure(() -> api.v3("v3/err")).getErrorCode());
        assertEquals(99995, failure(() -> api.v3("v3/500")).getErrorCode());
        assertEquals(10000001, failure(() -> api.v3("v3/big")).getErrorCode());
        assertEquals(-1, failure(() -> api.v3("v3/nometa")).getErrorCode());
    }

    @Test
    public void httpStatusesTransportAndJsonErrorsAreMapped() throws Exception {
        // Statuses 400, 403 and 502 map to 99994, 99990 and 99995. A body that is not a JSON
        // object maps to 99993.
        assertEquals(99994, failure(() -> api.v2("h/400")).getErrorCode());
        assertEquals(99990, failure(() -> api.v2("h/403")).getErrorCode());
        assertEquals(99995, failure(() -> api.v2("h/502")).getErrorCode());
        assertEquals(99993, failure(() -> api.v2("h/json")).getErrorCode());
        int port;
        // Binds a free port and closes it at once, so a connection to that port should be refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("app.server.url", "http://127.0.0.1:" + port + "/");
        // A new Api is created after the property changes. The failed connection maps to 99991,
        // with the IOException as its cause.
        YSNetSDKException transport = failure(() -> ApiProvider.get().create(Api.class).v2("v2/ok"));
        assertEquals(99991, transport.getErrorCode());
        assertTrue(transport.getCause() instanceof IOException);
    }

    @Test
    public void unauthorizedRefreshesTheSessionOnceAndRetries() throws Exception {
        HikConnectSDKService sdk = ARouter.getInstance().navigation(HikConnectSDKService.class);
        api.v2("v2/ok");
        // The first successful call leaves the session id at "session-1".
        assertEquals("session-1", sdk.getSessionId());
        // the stand-in refuses this path even with a fresh session: one refresh, one retry, then 99997
        assertEquals(99997, failure(() -> api.v2("h/401")).getErrorCode());
        // Exactly one refresh took place, because the id moved only from "session-1" to
        // "session-2".
        assertEquals("session-2", sdk.getSessionId());
    }

    private static BaseRespV3 v3(int code) {
        BaseRespV3 body = new BaseRespV3();
        body.meta = new BaseRespV3.Meta();
        body.meta.code = code;
        return body;
    }

    @Test
    public void internalCallbackMapsLikeExecute() {
        Call<BaseRespV3> call = api.call("v3/err");
        List<Object> got = new ArrayList<>();
        Callback<BaseRespV3> delegate = new Callback<BaseRespV3>() {
            public void onResponse(Call<BaseRespV3> c, Response<BaseRespV3> response) {
                got.add(response.body());
            }

            public void onFailure(Call<BaseRespV3> c, Throwable t) {
                got.add(t);
            }
        };
        // Built directly so that InternalCallback can be driven by hand, without any network
        // traffic.
        RetrofitCallWrapper<BaseRespV3> wrapper = new RetrofitCallWrapper<>(call, null, ApiProvider.get());
        BaseRespV3 ok = v3(200);
        BaseRespV3 refused = v3(404);
        IOException down = new IOException();
        RuntimeException other = new ArithmeticException();

        // InternalCallback is an inner class, so it has to be created through a wrapper instance.
        RetrofitCallWrapper<BaseRespV3>.InternalCallback callback = wrapper.new InternalCallback(delegate);
        callback.onResponse(call, Response.success(ok));
        callback.onResponse(call, Response.success(refused));
        callback.onFailure(call, down);
        callback.onFailure(call, other);
        // With a null delegate the mapped error goes nowhere, and no exception is thrown.
        wrapper.new InternalCallback(null).onResponse(call, Response.success(refused));

        // The four results are: a success body passed through as it is; meta 404 turned into a
        // failure with 100404; an IOException wrapped with 99991; and any other exception passed
        // on unchanged.
        assertEquals(4, got.size());
        assertSame(ok, got.get(0));
        assertEquals(100404, ((YSNetSDKException) got.get(1)).getErrorCode());
        assertEquals(99991, ((YSNetSDKException) got.get(2)).getErrorCode());
        assertSame(down, ((YSNetSDKException) got.get(2)).getCause());
        assertSame(other, got.get(3));
    }
}
