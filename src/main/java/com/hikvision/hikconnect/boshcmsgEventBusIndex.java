/*
 * Builds, at class load, one static map from seven message screens to the event subscriptions each
 * declares, then returns a class's entry on lookup, or null when it has none. Event types shared
 * across screens are listed again in each class's own array: UnreadMessageEvent appears in five of
 * them and MessageListRefreshEvent in two. Method names are plain strings that the compiler does
 * not check against the subscriber classes, so renaming a handler needs a matching edit here.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.msg.api.event.UnreadMessageEvent;
import com.hikvision.hikconnect.msg.detail.event.DeleteAllAlarmMessageEvent;
import com.hikvision.hikconnect.msg.detail.event.MessageDetailActivity;
import com.hikvision.hikconnect.msg.event.RefreshMessageEvent;
import com.hikvision.hikconnect.msg.page.calling.CallingMessageListFragment;
import com.hikvision.hikconnect.msg.page.event.EventMessageListFragment;
import com.hikvision.hikconnect.msg.page.header.MessageHeaderFragment;
import com.hikvision.hikconnect.msg.page.pyronix.PyronixMessageListFragment;
import com.hikvision.hikconnect.msg.page.service.ServiceMessageListFragment;
import com.hikvision.hikconnect.msg.page.service.ServiceMessageTabActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CallingMessageEvent;
import unnamed.MessageListRefreshEvent;
import unnamed.ServiceMessageEvent;
import unnamed.OutsideMsgUpdateEvent;
import unnamed.MessageDetailEvent;
import unnamed.OutsideMsgEvent;
import unnamed.ServiceMessageRefreshEvent;
import unnamed.MessageHeaderRefreshEvent;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;

/** Index mapping subscriber classes to their subscribed event methods. */
public class boshcmsgEventBusIndex implements ht9 {
    /**
     * One entry per subscriber class, filled only by the static block below; all seven keys
     * differ, so no put overwrites another.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        // Every UnreadMessageEvent entry in this table uses the longer constructor with trailing 0
        // and true, and this one does too.
        ft9 messageHeaderInfo = new ft9(MessageHeaderFragment.class, true,
                        new it9[] {
                                new it9("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(messageHeaderInfo.b(), messageHeaderInfo);

        // Seven subscriptions. Six share the method text onEventMainThread and differ only by
        // event class. OutsideMsgEvent goes to onOutsideMsgUpdateEvent instead.
        // MessageListRefreshEvent and UnreadMessageEvent carry the extra 0 and true.
        ft9 eventMessageListInfo = new ft9(EventMessageListFragment.class, true,
                        new it9[] {
                                new it9("onEventMainThread", MessageHeaderRefreshEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", MessageListRefreshEvent.class, ThreadMode.MAIN, 0, true),
                                new it9("onEventMainThread", MessageDetailEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", RefreshMessageEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", DeleteAllAlarmMessageEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                                new it9("onOutsideMsgUpdateEvent", OutsideMsgEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(eventMessageListInfo.b(), eventMessageListInfo);

        // MessageDetailEvent is also declared for EventMessageListFragment above, so both screens
        // list it.
        ft9 messageDetailInfo = new ft9(MessageDetailActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", MessageDetailEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(messageDetailInfo.b(), messageDetailInfo);

        // Four types under one method name. The two with 0 and true match the
        // MessageListRefreshEvent and UnreadMessageEvent entries of EventMessageListFragment.
        ft9 callingMessageListInfo = new ft9(CallingMessageListFragment.class, true,
                        new it9[] {
                                new it9("onEventMainThread", MessageListRefreshEvent.class, ThreadMode.MAIN, 0, true),
                                new it9("onEventMainThread", ServiceMessageEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", CallingMessageEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(callingMessageListInfo.b(), callingMessageListInfo);

        ft9 serviceMessageTabInfo = new ft9(ServiceMessageTabActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(serviceMessageTabInfo.b(), serviceMessageTabInfo);

        // Uses the method text onOutsideMsgUpdateEvent, as EventMessageListFragment does, but with
        // OutsideMsgUpdateEvent rather than OutsideMsgEvent as the event class.
        ft9 serviceMessageListInfo = new ft9(ServiceMessageListFragment.class, true,
                        new it9[] {
                                new it9("onEventMainThread", ServiceMessageRefreshEvent.class, ThreadMode.MAIN),
                                new it9("onOutsideMsgUpdateEvent", OutsideMsgUpdateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(serviceMessageListInfo.b(), serviceMessageListInfo);

        // The same single UnreadMessageEvent subscription as MessageHeaderFragment and
        // ServiceMessageTabActivity.
        ft9 pyronixMessageListInfo = new ft9(PyronixMessageListFragment.class, true,
                        new it9[] {
                                new it9("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(pyronixMessageListInfo.b(), pyronixMessageListInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Either branch returns the value get produced, so a class not registered above yields
        // null.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
