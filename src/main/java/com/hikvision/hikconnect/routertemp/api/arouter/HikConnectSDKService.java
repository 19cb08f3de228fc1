/*
 * The SDK service the network layer reaches through the router: it holds the cloud session that
 * every request carries.
 */
package com.hikvision.hikconnect.routertemp.api.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Retrofit;

public interface HikConnectSDKService extends IProvider {

    /** Runs before a cloud call: makes sure a session is held. */
    void beforeExecute(Call<?> call, Annotation[] annotations, Retrofit retrofit);

    /** Gets a new session from the cloud and returns it; null when none can be had. */
    String refreshSession();

    /** The session held now, or null. */
    String getSessionId();
}
