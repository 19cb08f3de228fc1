/*
 * Registers, at class load, LocalMgtFragment's two subscriptions, both under the method text
 * onEventMainThread, and returns that entry when asked for the class. Any other class yields null.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.localmgt.main.LocalMgtFragment;
import com.hikvision.hikconnect.sdk.eventbus.UpdateGrayConfigEvent;
import com.hikvision.hikconnect.sdk.eventbus.UpdateMyTabEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_localmgtEventBusIndex implements ht9 {
    /**
     * Holds a single entry after the static block runs.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        ft9 localMgtInfo = new ft9(LocalMgtFragment.class, true,
                        new it9[] {
                                new it9("onEventMainThread", UpdateGrayConfigEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", UpdateMyTabEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(localMgtInfo.b(), localMgtInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Both branches return the value from get unchanged.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
