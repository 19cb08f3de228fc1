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
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;


/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_localmgtEventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds a single entry after the static block runs.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        SimpleSubscriberInfo localMgtInfo = new SimpleSubscriberInfo(LocalMgtFragment.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", UpdateGrayConfigEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", UpdateMyTabEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(localMgtInfo.getSubscriberClass(), localMgtInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return subscriberInfoMap.get(subscriberClass);
    }
}
