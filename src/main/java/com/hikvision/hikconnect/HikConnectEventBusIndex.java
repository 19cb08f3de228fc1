/*
 * Fills a static table once, when the class loads, describing the events MainTabActivity takes,
 * and answers lookups from it by subscriber class. The JVM runs the static block before any call
 * to a(), so lookups never see a half-built map. A class without an entry gets null.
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

import unnamed.ConvergenceRefreshEvent;
import unnamed.DeviceStatusEvent;
import unnamed.ConvergenceTabEvent;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;
import unnamed.NetUpdateEvent;
import unnamed.SessionStateEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class HikConnectEventBusIndex implements ht9 {
    /**
     * Public and mutable, but written only in the static block here; a second put under the same
     * class key would replace the first.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        // Eleven event types, all delivered on ThreadMode.MAIN under one method name. That name is
        // plain text, so the compiler never checks it against MainTabActivity. Only the
        // UnreadMessageEvent and SessionStateEvent entries pass the extra 0 and true.
        ft9 mainTabActivityInfo = new ft9(MainTabActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", ShowConvergenceTabEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                                new it9("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", RefreshSessionExpireEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", LogoutEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", DeviceStatusEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", DeviceDoneEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", NetUpdateEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", SessionStateEvent.class, ThreadMode.MAIN, 0, true),
                                new it9("onEventMainThread", ConvergenceTabEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", ConvergenceRefreshEvent.class, ThreadMode.MAIN),
                        });
        // The map key comes from b() on the built entry, not from MainTabActivity.class directly.
        subscriberInfoMap.put(mainTabActivityInfo.b(), mainTabActivityInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Both branches return what get produced, so an unknown class simply yields null.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
