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

import unnamed.PlaybackDownloadSubscriber;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_playuiEventBusIndex implements ht9 {
    /**
     * A single entry, written only in the static block below.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        ft9 playbackDownloadInfo = new ft9(PlaybackDownloadSubscriber.class, true,
                        new it9[] {
                                new it9("onEventMainThread", PlaybackDownloadEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(playbackDownloadInfo.b(), playbackDownloadInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Returns null for every class except PlaybackDownloadSubscriber.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
