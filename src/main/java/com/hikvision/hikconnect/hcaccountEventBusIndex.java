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

import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;
import unnamed.LoginStateEvent;
import unnamed.TerminalBindEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hcaccountEventBusIndex implements ht9 {
    /**
     * Four entries with distinct class keys, written only in the static block.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        // The same TerminalBindEvent subscription is declared again for AccountSafeActivity and
        // TerminalListActivity.
        ft9 validateCodeGetInfo = new ft9(TerminalValidateCodeGetActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", TerminalBindEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(validateCodeGetInfo.b(), validateCodeGetInfo);

        // GuestEvent and LoginStateEvent both map to the method text onEventMainThread, which the
        // compiler does not check against LoginActivity.
        ft9 loginInfo = new ft9(LoginActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", GuestEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", LoginStateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(loginInfo.b(), loginInfo);

        ft9 accountSafeInfo = new ft9(AccountSafeActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", TerminalBindEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(accountSafeInfo.b(), accountSafeInfo);

        // The last of the three identical TerminalBindEvent registrations.
        ft9 terminalListInfo = new ft9(TerminalListActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", TerminalBindEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(terminalListInfo.b(), terminalListInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // A class absent from the four above yields null.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
