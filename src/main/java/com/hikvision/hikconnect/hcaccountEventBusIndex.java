/*
 * Registers, once at class load, the events four account screens subscribe to, and returns a
 * screen's entry by class, or null. Three terminal binding screens each take only
 * TerminalBindEvent. LoginActivity takes two event types under one method name, so the event class
 * is what distinguishes its entries.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.account.terminalbind.AccountSafeActivity;
import com.hikvision.hikconnect.account.terminalbind.TerminalListActivity;
import com.hikvision.hikconnect.account.terminalbind.TerminalValidateCodeGetActivity;
import com.hikvision.hikconnect.sdk.eventbus.GuestEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.LoginStateEvent;
import unnamed.TerminalBindEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hcaccountEventBusIndex implements SubscriberInfoIndex {
    /**
     * Four entries with distinct class keys, written only in the static block.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // The same TerminalBindEvent subscription is declared again for AccountSafeActivity and
        // TerminalListActivity.
        SimpleSubscriberInfo validateCodeGetInfo = new SimpleSubscriberInfo(TerminalValidateCodeGetActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", TerminalBindEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(validateCodeGetInfo.getSubscriberClass(), validateCodeGetInfo);

        // GuestEvent and LoginStateEvent both map to the method text onEventMainThread, which the
        // compiler does not check against LoginActivity.
        SimpleSubscriberInfo loginInfo = new SimpleSubscriberInfo(LoginActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", GuestEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", LoginStateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(loginInfo.getSubscriberClass(), loginInfo);

        SimpleSubscriberInfo accountSafeInfo = new SimpleSubscriberInfo(AccountSafeActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", TerminalBindEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(accountSafeInfo.getSubscriberClass(), accountSafeInfo);

        // The last of the three identical TerminalBindEvent registrations.
        SimpleSubscriberInfo terminalListInfo = new SimpleSubscriberInfo(TerminalListActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", TerminalBindEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(terminalListInfo.getSubscriberClass(), terminalListInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class absent from the four above yields null.
        return subscriberInfoMap.get(subscriberClass);
    }
}
