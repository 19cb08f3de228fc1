/*
 * Fills a static table once, when the class loads, describing the events MainTabActivity takes,
 * and answers lookups from it by subscriber class. The JVM runs the static block before any call
 * to getSubscriberInfo(), so lookups never see a half-built map. A class without an entry gets null.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.convergence.event.ShowConvergenceTabEvent;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.msg.api.event.UnreadMessageEvent;
import com.hikvision.hikconnect.sdk.eventbus.DeviceDoneEvent;
import com.hikvision.hikconnect.sdk.eventbus.LoginEvent;
import com.hikvision.hikconnect.sdk.eventbus.LogoutEvent;
import com.hikvision.hikconnect.sdk.eventbus.RefreshSessionExpireEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.ConvergenceRefreshEvent;
import unnamed.DeviceStatusEvent;
import unnamed.ConvergenceTabEvent;
import unnamed.NetUpdateEvent;
import unnamed.SessionStateEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class HikConnectEventBusIndex implements SubscriberInfoIndex {
    /**
     * Public and mutable, but written only in the static block here; a second put under the same
     * class key would replace the first.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // Eleven event types, all delivered on ThreadMode.MAIN under one method name. That name is
        // plain text, so the compiler never checks it against MainTabActivity. Only the
        // UnreadMessageEvent and SessionStateEvent entries pass the extra 0 and true.
        SimpleSubscriberInfo mainTabActivityInfo = new SimpleSubscriberInfo(MainTabActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", ShowConvergenceTabEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", RefreshSessionExpireEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", LogoutEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", DeviceStatusEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", DeviceDoneEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", NetUpdateEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", SessionStateEvent.class, ThreadMode.MAIN, 0, true),
                                new SubscriberMethodInfo("onEventMainThread", ConvergenceTabEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", ConvergenceRefreshEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(mainTabActivityInfo.getSubscriberClass(), mainTabActivityInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An unknown class yields null.
        return subscriberInfoMap.get(subscriberClass);
    }
}
