/*
 * Registers, once at class load, one subscription for PlaybackDownloadSubscriber:
 * PlaybackDownloadEvent delivered on ThreadMode.MAIN to onEventMainThread. Lookup by class returns
 * that entry, or null for any other class.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.sdk.eventbus.PlaybackDownloadEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.PlaybackDownloadSubscriber;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_playuiEventBusIndex implements SubscriberInfoIndex {
    /**
     * A single entry, written only in the static block below.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        SimpleSubscriberInfo playbackDownloadInfo = new SimpleSubscriberInfo(PlaybackDownloadSubscriber.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", PlaybackDownloadEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(playbackDownloadInfo.getSubscriberClass(), playbackDownloadInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for every class except PlaybackDownloadSubscriber.
        return subscriberInfoMap.get(subscriberClass);
    }
}
