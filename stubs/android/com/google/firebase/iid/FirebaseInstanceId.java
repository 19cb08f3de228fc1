/*
 * Stand-in for Firebase Instance ID (not served). getInstanceId() answers on a worker thread:
 * with the token this stand-in issued to the app instance (a new random one after
 * deleteInstanceId), with an IOException SERVICE_NOT_AVAILABLE when Play services is not
 * installed, and not at all while the device has no network, as the real one keeps waiting.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Task<InstanceIdResult> task = new Task<>();
        Context context = ActivityThread.currentApplication();
        new Thread(() -> {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                task.setException(new IOException("SERVICE_NOT_AVAILABLE"));
                return;
            }
            NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                task.setResult(new InstanceIdResult(token()));
            }
        }).start();
        return task;
    }

    public synchronized void deleteInstanceId() {
        token = null;
    }

    private synchronized String token() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
