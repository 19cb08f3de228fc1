/*
 * Registers, at class load, the same SaaSHostedDeviceEvent subscription for the owner transfer and
 * auth request activities, and looks entries up by class. Unlike most of these tables, the map key
 * here is read from field a of the built entry rather than from its b() method.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.site.activity.SiteAuthRequestActivity;
import com.hikvision.hikconnect.site.activity.SiteOwnerTransferActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SaaSHostedDeviceEvent;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_site_authorityEventBusIndex implements ht9 {
    /**
     * Holds two entries, one per activity, both written in the static block.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        ft9 ownerTransferInfo = new ft9(SiteOwnerTransferActivity.class, true,
                        new it9[] {
                                new it9("onUpdateSaaSHostedDeviceEvent", SaaSHostedDeviceEvent.class, ThreadMode.MAIN),
                        });
        // The key is taken from field a, not b(); keep that in mind when copying this pattern from
        // the other tables.
        subscriberInfoMap.put(ownerTransferInfo.a, ownerTransferInfo);

        // Its subscription array is identical to the one above but built separately.
        ft9 authRequestInfo = new ft9(SiteAuthRequestActivity.class, true,
                        new it9[] {
                                new it9("onUpdateSaaSHostedDeviceEvent", SaaSHostedDeviceEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(authRequestInfo.a, authRequestInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Both branches return what get produced, null for an unknown class.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
