/*
 * Registers, at class load, the same SaaSHostedDeviceEvent subscription for the owner transfer and
 * auth request activities, and looks entries up by class.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.site.activity.SiteAuthRequestActivity;
import com.hikvision.hikconnect.site.activity.SiteOwnerTransferActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.SaaSHostedDeviceEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_site_authorityEventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds two entries, one per activity, both written in the static block.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        SimpleSubscriberInfo ownerTransferInfo = new SimpleSubscriberInfo(SiteOwnerTransferActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onUpdateSaaSHostedDeviceEvent", SaaSHostedDeviceEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(ownerTransferInfo.getSubscriberClass(), ownerTransferInfo);

        // Its subscription array is identical to the one above but built separately.
        SimpleSubscriberInfo authRequestInfo = new SimpleSubscriberInfo(SiteAuthRequestActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onUpdateSaaSHostedDeviceEvent", SaaSHostedDeviceEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(authRequestInfo.getSubscriberClass(), authRequestInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null for an unknown class.
        return subscriberInfoMap.get(subscriberClass);
    }
}
