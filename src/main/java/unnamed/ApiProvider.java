/*
 * The app's one Retrofit for the cloud: base URL from the system property app.server.url, Gson
 * bodies, the session header on every request, and a call adapter that runs each call through
 * RetrofitCallWrapper, so that service methods return their beans directly and fail with
 * YSNetSDKException. Methods that return Call<T> get the plain call.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.routertemp.api.arouter.HikConnectSDKService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiProvider {
    public static final String SESSION_HEADER = "sessionId";

    private static Retrofit retrofit;
    private static String baseUrl;

    private ApiProvider() {
    }

    /** The Retrofit for the current app.server.url; made again when that property changes. */
    public static synchronized Retrofit get() {
        String url = System.getProperty("app.server.url");
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HikConnectSDKService service = ARouter.getInstance().navigation(HikConnectSDKService.class);
                        String session = service == null ? null : service.getSessionId();
                        if (session != null) {
                            request = request.newBuilder().header(SESSION_HEADER, session).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(client)
                    .addCallAdapterFactory(new WrapperCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }

    /** Adapts every service method that does not return Call<T>: the bean, or YSNetSDKException. */
    static final class WrapperCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
            if (getRawType(returnType) == Call.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        return new RetrofitCallWrapper<>(call, annotations, retrofit).execute().body();
                    } catch (Exception e) {
                        return ApiProvider.<RuntimeException>sneakyThrow(e);
                    }
                }
            };
        }
    }

    /** Rethrows a checked exception that the service method declares. */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> Object sneakyThrow(Throwable t) throws X {
        throw (X) t;
    }
}
