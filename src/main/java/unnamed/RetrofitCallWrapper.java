/*
 * Wraps a Retrofit call so that transport errors, parse errors, HTTP failures and error codes
 * inside response bodies all become YSNetSDKException with numeric codes. execute runs a
 * pre-execute hook from a routed service, then executeAndHandle. That method clones the call if it
 * was already used, runs it and passes the response to checkResponse, while any thrown exception
 * is mapped through handleException. When the result is code 99997, execute refreshes the session
 * once and retries. InternalCallback applies the same checks and mapping to asynchronous results
 * before forwarding them to a delegate.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.hikvision.hikconnect.network.bean.BaseResp;
import com.hikvision.hikconnect.network.bean.BaseRespV3;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.routertemp.api.arouter.HikConnectSDKService;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitCallWrapper<T> {

    /**
     * Not final, because executeAndHandle replaces it with a clone once it has been executed or
     * canceled; requestUrl always reads the current call.
     */
    public Call<T> call;
    public final Annotation[] annotations;
    public final Retrofit retrofit;

    /**
     * Adapter for asynchronous use: a response reaches the delegate's onResponse only after it
     * passes checkResponse, failures are mapped first, and a null delegate receives nothing.
     */
    public class InternalCallback implements Callback<T> {

        public Callback<T> delegate;

        public InternalCallback(Callback<T> delegate) {
            this.delegate = delegate;
        }


        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            // handleException always throws, so the catch branch is the path that runs: the
            // delegate gets the mapped exception, or the original throwable when no mapping
            // applies.
            try {
                handleException(throwable);
            } catch (Throwable t) {
                Logger.error(RetrofitCallWrapper.getTag(), "InternalCallback handleException on error.url=" + requestUrl(), t);
                if (delegate != null) {
                    delegate.onFailure(call, t);
                }
                return;
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            try {
                // A 2xx response whose body carries an error code makes checkResponse throw, so
                // the delegate sees onFailure instead of onResponse.
                checkResponse(response);
                Logger.d("zn6", "InternalCallback handleResponse finish.url=" + requestUrl());

                if (delegate != null) {
                    delegate.onResponse(call, response);
                }
            } catch (YSNetSDKException ys) {
                Logger.error(RetrofitCallWrapper.getTag(), "InternalCallback handleResponse on error.url=" + requestUrl(), ys);
                if (delegate != null) {
                    delegate.onFailure(call, ys);
                }
            }
        }

    }

    public RetrofitCallWrapper(Call<T> call, Annotation[] annotations, Retrofit retrofit) {
        this.call = call;
        this.annotations = annotations;
        this.retrofit = retrofit;
    }

    /**
     * The clone keeps the same annotations and retrofit but wraps a copy of the call, so it can be
     * executed again.
     */
    @Override
    public RetrofitCallWrapper<T> clone() {
        return new RetrofitCallWrapper<>(call.clone(), annotations, retrofit);
    }


    public Response<T> execute() throws YSNetSDKException {
        try {
            Logger.d("zn6", "execute request.url=" + requestUrl());
        } catch (Exception ee) {
            Logger.error("zn6", "execute request log on error.url=" + requestUrl(), ee);
        }

        try {
            // The hook runs only on this first attempt; the retry after a session refresh calls
            // executeAndHandle directly.
            ARouter.getInstance().navigation(HikConnectSDKService.class).beforeExecute(this.call, this.annotations, this.retrofit);
            return executeAndHandle();
        } catch (YSNetSDKException e) {
            Logger.error("zn6", "execute request log on ERROR_WEB_SESSION_ERROR.url=" + requestUrl(), e);
            // checkResponse assigns 99997 to HTTP 401; the call is retried once, only when
            // refreshSession returns non-null, and a failure on the retry propagates without
            // another refresh. Other codes, or a null refresh result, rethrow the original
            // exception.
            if (e.getErrorCode() == 99997) {
                Logger.d("zn6", "execute request refreshSession.url=" + requestUrl() );
                if (ARouter.getInstance().navigation(HikConnectSDKService.class).refreshSession() != null) {
                    return executeAndHandle();
                }
            }

            throw e;
        }
    }

    public static String getTag() {
        return "zn6";
    }

    /**
     * Always throws: IOException, IllegalStateException and IllegalArgumentException become code
     * 99991 with the original as cause, JsonParseException becomes 99993 without a cause, and any
     * other throwable is rethrown unchanged.
     */
    public final void handleException(Throwable t) throws Throwable {
        if (t instanceof IOException | t instanceof IllegalStateException | t instanceof IllegalArgumentException) {
            Logger.error("zn6", "InternalCallback handleException YSNETSDK_NETWORD_EXCEPTION.url=" + requestUrl(), t);

            YSNetSDKException ysNetSdkException = new YSNetSDKException("Server Exception", 99991);
            ysNetSdkException.initCause(t);
            throw ysNetSdkException;
        } else if (t instanceof JsonParseException) {//JsonSyntaxException也在此
            Logger.d("zn6", "InternalCallback handleException JsonParseException.url=" + requestUrl());
            YSNetSDKException ysNetSdkException = new YSNetSDKException("Server Exception", 99993);
            throw ysNetSdkException;
        }

        Logger.d("zn6", "InternalCallback handleException unknow.url=" + requestUrl());
        throw t;
    }


    public final Response<T> executeAndHandle() throws YSNetSDKException {
        try {

            // A Retrofit call can be executed only once, so a used or canceled call is replaced by
            // a fresh clone before running.
            if (this.call.isExecuted() || this.call.isCanceled()) {
                this.call = this.call.clone();
            }

            try {
                Logger.d("zn6", "handleExecute start request.url=" + requestUrl());
            } catch (Exception ee) {
                Logger.error("zn6", "handleExecute start request log on error.url=" + requestUrl(), ee);
            }

            final Response<T> response = this.call.execute();

            try {
                Logger.d("zn6", "handleExecute finish request.url=" + requestUrl());
            } catch (Exception ee) {
                Logger.error("zn6", "handleExecute finish request log on error.url=" + requestUrl(), ee);
            }

            checkResponse(response);
            Logger.d("zn6", "handleExecute finish request final.url=" + requestUrl());
            return response;
        } catch (Exception e) {
            try {
                Logger.error("zn6", "handleException.url=" + requestUrl(), e);
                handleException(e);//如果handleException无异常,会将e抛出

            } catch (YSNetSDKException | RuntimeException e1) {

                Logger.error("zn6", "handleException1.url=" + requestUrl(), e1);
                throw e1;
            } catch (Throwable throwable) {
                Logger.logThrowable("zn6", throwable);

                Logger.error("zn6", "handleException2.url=" + requestUrl(), throwable);

                YSNetSDKException ex = new YSNetSDKException("unknown error", 99996);
                // initCause throws if a cause is already set or if the cause is the exception
                // itself; those errors are ignored so that the 99996 exception is still thrown.
                try {
                    ex.initCause(e);
                } catch (IllegalStateException ise) {
                } catch (IllegalArgumentException iae) {
                }

                throw ex;
            }
            return null;
        }
    }

    /**
     * A null response fails with 99995. A 2xx response is accepted unless its body reports an
     * error, and any other status is mapped to a code by the switch below.
     */
    public final void checkResponse(Response<T> response) throws YSNetSDKException {
        if (null == response) {
            Logger.d("zn6", "response = null" + "url=" + requestUrl());
            throw new YSNetSDKException("Server Exception", 99995);
        }

        if (response.isSuccessful()) {
            if (response.body() instanceof BaseResp) {
                Logger.d("zn6", "V2" + "url=" + requestUrl());
                Logger.d("zn6", "instanceof BaseResp" + "url=" + requestUrl());
                BaseResp baseResp = (BaseResp) response.body();
                int resultCode = baseResp.resultCode;

                Logger.d("zn6", "code=" + resultCode + "url=" + requestUrl());

                // A V2 body counts as success only with result code 0; any other code is thrown
                // with the server's description and the body attached.
                if (resultCode != 0) {
                    String msg = baseResp.resultDes;
                    // 10148686 is thrown as is, with no remapping and no body attached.
                    if (10148686 == resultCode) {
                        throw new YSNetSDKException("Server Exception", resultCode, msg);
                    }
                    // map the server result code into the client error code range
                    if (resultCode > 1324256) {
                        resultCode = resultCode - 1324256;
                    } else if (resultCode > 1259720) {
                        resultCode = resultCode - 1259720;
                    } else if (resultCode > 1064112) {
                        resultCode = resultCode - 1064112;
                    }
                    if (resultCode >= 100000) {
                        resultCode += 1000000;
                    } else {
                        resultCode += 100000;
                    }
                    throw new YSNetSDKException("Server Exception", resultCode, msg,
                            1, baseResp);
                }
            } else if (response.body() instanceof BaseRespV3) {
                BaseRespV3 baseResp = (BaseRespV3) response.body();
                // The HTTP status is copied into the V3 body, so code holding only the body can
                // still read it.
                baseResp.httpCode = response.code();

                Logger.d("zn6", "httpCode=" + response.code() + "url=" + requestUrl());
                // A V3 body without meta fails with code -1.
                if (null == baseResp.meta) {
                    Logger.d("zn6", "meta=null" + "url=" + requestUrl());
                    throw new YSNetSDKException("Server Exception", -1);
                }

                int code = baseResp.meta.code;
                StringUtils2.appendAndLog(StringUtils2.newBuilder("V3url=").append(requestUrl()).append(", baseResp.meta.code="), baseResp.meta.code, "zn6");
                // V3 succeeds only with meta code 200. Codes of 10000000 or more are thrown
                // unchanged, and 10148686, which is below that, needs its own unchanged branch.
                if (code != 200) {
                    String desc = baseResp.meta.message;
                    Logger.d("zn6", "desc" + desc + "Code =" + code + "url=" + requestUrl());
                    if (code >= 10000000) {
                        throw new YSNetSDKException("Server Exception", code, desc,
                                1, baseResp);
                    } else if (code == 10148686) {
                        throw new YSNetSDKException("Server Exception", code, desc,
                                1, baseResp);
                    } else {
                        // Same remapping as the V2 branch, so for example 404 becomes 100404.
                        if (code > 1324256) {
                            code = code - 1324256;
                        } else if (code > 1259720) {
                            code = code - 1259720;
                        } else if (code > 1064112) {
                            code = code - 1064112;
                        }

                        if (code >= 100000) {
                            code += 1000000;
                        } else {
                            code += 100000;
                        }
                        // This tests the original meta code, so 500, which would otherwise become
                        // 100500, is reported as 99995.
                        if (baseResp.meta.code == 500) {
                            Logger.d("zn6", "meta.code=500" + "url=" + requestUrl());
                            code = 99995;
                        }

                        throw new YSNetSDKException("Server Exception", code, desc,
                                1, baseResp);
                    }
                }
            } else if (response.body() == null) {
                Logger.d("zn6", "body==null" + "url=" + requestUrl());
                throw new YSNetSDKException("Server Exception", 99995);
            }

            return;
        }

        // Non-2xx statuses map to codes: 400 to 99994, 401 to 99997 (which makes execute refresh
        // the session), 403 to 99990, and anything else to 99995.
        Logger.d("zn6", "response.isSuccessful =false" + "  response.code()=" + response.code() + "url=" + requestUrl());
        int exceptionCode;
        switch (response.code()) {
            case 400:
                exceptionCode = 99994;
                break;
            case 401:
                exceptionCode = 99997;
                break;
            case 403:
                exceptionCode = 99990;
                break;
            default:
                exceptionCode = 99995;
        }

        // When the body is one of the two known response types, its message and the body itself
        // are attached to the exception.
        if (response.body() instanceof BaseResp) {
            BaseResp baseResp = (BaseResp) response.body();
            throw new YSNetSDKException("Server Exception", exceptionCode, baseResp.resultDes, 1, baseResp);
        } else if (response.body() instanceof BaseRespV3) {
            BaseRespV3 baseResp = (BaseRespV3) response.body();
            baseResp.httpCode = response.code();
            throw new YSNetSDKException("Server Exception", exceptionCode, baseResp.meta.message, 1, baseResp);
        }

        throw new YSNetSDKException("Server Exception", exceptionCode);
    }

    /**
     * Used only for log messages here; it reads the current call, which may be a clone of the one
     * passed in.
     */
    public final String requestUrl() {
        return call.request().url().toString();
    }
}
