/*
 * A push channel that the push framework loads by its route: whether it works on this device,
 * starting it with a message listener, its token, switching it off, and reading a tapped
 * notification's intent.
 */
package com.hikvision.hikconnect.push.api;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.hikvision.hikconnect.push.bean.PushReceiverInfo;
import com.hikvision.hikconnect.push.bean.PushType;
import com.hikvision.hikconnect.push.callback.HcMsgReceiverListener;
import com.hikvision.hikconnect.push.callback.IPushOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IPushClient extends IProvider {
    PushType getType();

    void initialize(Context context, IPushOptions options, HcMsgReceiverListener msgReceiverListener);

    void turnOnPush();

    void turnOffPush();

    boolean isSupport(Context context);

    /** The token, or null when there is none within the wait. Blocks the calling thread. */
    String getTokenSync();

    void getTokenAsync(Function1<String, Unit> successCallback, Function1<Exception, Unit> failedCallback);

    PushReceiverInfo parseIntentFromClick(Intent intent);
}
