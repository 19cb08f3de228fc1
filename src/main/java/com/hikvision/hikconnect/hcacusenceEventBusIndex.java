/*
 * Registers, at class load, the subscriptions of two AcuSence screens and returns an entry by
 * subscriber class, or null. Each event maps to its own handler name. Like the site authority
 * table, the map key is read from field a of each built entry rather than from b().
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

import unnamed.ZoneNameEvent;
import unnamed.DeviceNameEvent;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hcacusenceEventBusIndex implements ht9 {
    /**
     * Two entries, both written in the static block below.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        // Four handlers with distinct names, each given as text the compiler does not check
        // against AcuSenceMainActivity.
        ft9 acuSenceMainInfo = new ft9(AcuSenceMainActivity.class, true,
                        new it9[] {
                                new it9("refreshZoneName", ZoneNameEvent.class, ThreadMode.MAIN),
                                new it9("refreshAll", RefreshAllEvent.class, ThreadMode.MAIN),
                                new it9("refreshDeviceName", DeviceNameEvent.class, ThreadMode.MAIN),
                                new it9("refreshChannelName", UpdateChannelListEvent.class, ThreadMode.MAIN),
                        });
        // The key comes from field a, as in every put in this table.
        subscriberInfoMap.put(acuSenceMainInfo.a, acuSenceMainInfo);

        // One subscription, with RefreshSubsystemList delivered to onNeedRefresh.
        ft9 subsystemListInfo = new ft9(SubsystemListActivity.class, true,
                        new it9[] {
                                new it9("onNeedRefresh", RefreshSubsystemList.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(subsystemListInfo.a, subsystemListInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Both branches return what get produced, so an unregistered class gives null.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
