/*
 * Registers, at class load, the subscriptions of two AcuSence screens and returns an entry by
 * subscriber class, or null. Each event maps to its own handler name.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.acusence.eventbus.RefreshAllEvent;
import com.hikvision.hikconnect.acusence.http.bean.event.RefreshSubsystemList;
import com.hikvision.hikconnect.acusence.main.AcuSenceMainActivity;
import com.hikvision.hikconnect.acusence.subsystem.SubsystemListActivity;
import com.hikvision.hikconnect.sdk.eventbus.UpdateChannelListEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.ZoneNameEvent;
import unnamed.DeviceNameEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hcacusenceEventBusIndex implements SubscriberInfoIndex {
    /**
     * Two entries, both written in the static block below.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // Four handlers with distinct names, each given as text the compiler does not check
        // against AcuSenceMainActivity.
        SimpleSubscriberInfo acuSenceMainInfo = new SimpleSubscriberInfo(AcuSenceMainActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("refreshZoneName", ZoneNameEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("refreshAll", RefreshAllEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("refreshDeviceName", DeviceNameEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("refreshChannelName", UpdateChannelListEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(acuSenceMainInfo.getSubscriberClass(), acuSenceMainInfo);

        // One subscription, with RefreshSubsystemList delivered to onNeedRefresh.
        SimpleSubscriberInfo subsystemListInfo = new SimpleSubscriberInfo(SubsystemListActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onNeedRefresh", RefreshSubsystemList.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(subsystemListInfo.getSubscriberClass(), subsystemListInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An unregistered class gives null.
        return subscriberInfoMap.get(subscriberClass);
    }
}
