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
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.CallingMessageEvent;
import unnamed.MessageListRefreshEvent;
import unnamed.ServiceMessageEvent;
import unnamed.OutsideMsgUpdateEvent;
import unnamed.MessageDetailEvent;
import unnamed.OutsideMsgEvent;
import unnamed.ServiceMessageRefreshEvent;
import unnamed.MessageHeaderRefreshEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class boshcmsgEventBusIndex implements SubscriberInfoIndex {
    /**
     * One entry per subscriber class, filled only by the static block below; all seven keys
     * differ, so no put overwrites another.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // Every UnreadMessageEvent entry in this table uses the longer constructor with trailing 0
        // and true, and this one does too.
        SimpleSubscriberInfo messageHeaderInfo = new SimpleSubscriberInfo(MessageHeaderFragment.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(messageHeaderInfo.getSubscriberClass(), messageHeaderInfo);

        // Seven subscriptions. Six share the method text onEventMainThread and differ only by
        // event class. OutsideMsgEvent goes to onOutsideMsgUpdateEvent instead.
        // MessageListRefreshEvent and UnreadMessageEvent carry the extra 0 and true.
        SimpleSubscriberInfo eventMessageListInfo = new SimpleSubscriberInfo(EventMessageListFragment.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", MessageHeaderRefreshEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", MessageListRefreshEvent.class, ThreadMode.MAIN, 0, true),
                                new SubscriberMethodInfo("onEventMainThread", MessageDetailEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", RefreshMessageEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", DeleteAllAlarmMessageEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                                new SubscriberMethodInfo("onOutsideMsgUpdateEvent", OutsideMsgEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(eventMessageListInfo.getSubscriberClass(), eventMessageListInfo);

        // MessageDetailEvent is also declared for EventMessageListFragment above, so both screens
        // list it.
        SimpleSubscriberInfo messageDetailInfo = new SimpleSubscriberInfo(MessageDetailActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", MessageDetailEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(messageDetailInfo.getSubscriberClass(), messageDetailInfo);

        // Four types under one method name. The two with 0 and true match the
        // MessageListRefreshEvent and UnreadMessageEvent entries of EventMessageListFragment.
        SimpleSubscriberInfo callingMessageListInfo = new SimpleSubscriberInfo(CallingMessageListFragment.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", MessageListRefreshEvent.class, ThreadMode.MAIN, 0, true),
                                new SubscriberMethodInfo("onEventMainThread", ServiceMessageEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", CallingMessageEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(callingMessageListInfo.getSubscriberClass(), callingMessageListInfo);

        SimpleSubscriberInfo serviceMessageTabInfo = new SimpleSubscriberInfo(ServiceMessageTabActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(serviceMessageTabInfo.getSubscriberClass(), serviceMessageTabInfo);

        // Uses the method text onOutsideMsgUpdateEvent, as EventMessageListFragment does, but with
        // OutsideMsgUpdateEvent rather than OutsideMsgEvent as the event class.
        SimpleSubscriberInfo serviceMessageListInfo = new SimpleSubscriberInfo(ServiceMessageListFragment.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", ServiceMessageRefreshEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onOutsideMsgUpdateEvent", OutsideMsgUpdateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(serviceMessageListInfo.getSubscriberClass(), serviceMessageListInfo);

        // The same single UnreadMessageEvent subscription as MessageHeaderFragment and
        // ServiceMessageTabActivity.
        SimpleSubscriberInfo pyronixMessageListInfo = new SimpleSubscriberInfo(PyronixMessageListFragment.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
                        });
        subscriberInfoMap.put(pyronixMessageListInfo.getSubscriberClass(), pyronixMessageListInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not registered above yields null.
        return subscriberInfoMap.get(subscriberClass);
    }
}
