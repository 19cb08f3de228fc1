/*
 * The SDK service: obtains a session from the cloud (POST session) when none is held, keeps it
 * for the session header of every request, and replaces it when the cloud no longer accepts it.
 */
package com.hikvision.hikconnect.routertemp.api.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.POST;
import unnamed.ApiProvider;
import unnamed.Logger;

@Route(path = "/sdk/service")
public class HikConnectSDKServiceImpl implements HikConnectSDKService {

    interface SessionApi {
        @POST("session")
        Call<SessionResp> newSession();
    }

    static class SessionResp {
        String sessionId;
    }

    private volatile String sessionId;

    @Override
    public void init(Context context) {
    }

    @Override
    public synchronized void beforeExecute(Call<?> call, Annotation[] annotations, Retrofit retrofit) {
        if (sessionId == null) {
            refreshSession();
        }
    }

    @Override
    public synchronized String refreshSession() {
        String newSession = null;
        try {
            Response<SessionResp> response = ApiProvider.get().create(SessionApi.class).newSession().execute();
            if (response.isSuccessful() && response.body() != null) {
                newSession = response.body().sessionId;
            }
        } catch (IOException | RuntimeException e) {
            Logger.error("zn6", "refreshSession failed", e);
        }
        sessionId = newSession;
        return newSession;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
