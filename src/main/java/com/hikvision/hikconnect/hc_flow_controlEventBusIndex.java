/*
 * Registers, once at class load, the same single subscription for four flow control activities:
 * FlowDisableEvent delivered on ThreadMode.MAIN to onEventDisable. Lookups return the stored entry
 * by class, or null. Because each class has its own entry, a change to the event or handler name
 * must be repeated four times.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.flow.control.connect.view.FlowDeviceConnectActivity;
import com.hikvision.hikconnect.flow.control.groupconfig.GroupingConfigActivity;
import com.hikvision.hikconnect.flow.control.realtime.view.FlowRealTimeDisplayActivity;
import com.hikvision.hikconnect.flow.control.realtime.view.FlowRealTimeDisplayEditActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.FlowDisableEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_flow_controlEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and written only in the static block below.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // The arrays at the three entries that follow are identical to this one, each built
        // separately for its class.
        SimpleSubscriberInfo flowDeviceConnectInfo = new SimpleSubscriberInfo(FlowDeviceConnectActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(flowDeviceConnectInfo.getSubscriberClass(), flowDeviceConnectInfo);

        SimpleSubscriberInfo groupingConfigInfo = new SimpleSubscriberInfo(GroupingConfigActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(groupingConfigInfo.getSubscriberClass(), groupingConfigInfo);

        // The edit screen and the plain real-time display screen are separate keys, even though
        // their subscriptions match.
        SimpleSubscriberInfo realTimeDisplayEditInfo = new SimpleSubscriberInfo(FlowRealTimeDisplayEditActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(realTimeDisplayEditInfo.getSubscriberClass(), realTimeDisplayEditInfo);

        SimpleSubscriberInfo realTimeDisplayInfo = new SimpleSubscriberInfo(FlowRealTimeDisplayActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(realTimeDisplayInfo.getSubscriberClass(), realTimeDisplayInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that was not registered, including any subclass of these activities, is simply
        // absent, and get returns null.
        return subscriberInfoMap.get(subscriberClass);
    }
}
