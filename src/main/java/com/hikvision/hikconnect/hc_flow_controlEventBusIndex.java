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

import unnamed.FlowDisableEvent;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_flow_controlEventBusIndex implements ht9 {
    /**
     * Keyed by subscriber class and written only in the static block below.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        // The arrays at the three entries that follow are identical to this one, each built
        // separately for its class.
        ft9 flowDeviceConnectInfo = new ft9(FlowDeviceConnectActivity.class, true,
                        new it9[] {
                                new it9("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(flowDeviceConnectInfo.b(), flowDeviceConnectInfo);

        ft9 groupingConfigInfo = new ft9(GroupingConfigActivity.class, true,
                        new it9[] {
                                new it9("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(groupingConfigInfo.b(), groupingConfigInfo);

        // The edit screen and the plain real-time display screen are separate keys, even though
        // their subscriptions match.
        ft9 realTimeDisplayEditInfo = new ft9(FlowRealTimeDisplayEditActivity.class, true,
                        new it9[] {
                                new it9("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(realTimeDisplayEditInfo.b(), realTimeDisplayEditInfo);

        ft9 realTimeDisplayInfo = new ft9(FlowRealTimeDisplayActivity.class, true,
                        new it9[] {
                                new it9("onEventDisable", FlowDisableEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(realTimeDisplayInfo.b(), realTimeDisplayInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // A class that was not registered, including any subclass of these activities, is simply
        // absent, and get returns null.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
