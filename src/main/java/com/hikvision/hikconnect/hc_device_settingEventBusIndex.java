/*
 * Records, once at class load, which events four device setting and upgrade screens subscribe to,
 * and looks the record up by subscriber class. Both net update screens hold identical single
 * subscriptions. The upgrade screen uses three distinct handler names. The settings screen routes
 * three event types to one name.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.devicesetting.deviceupgrade.UpgradeOneDeviceActivity;
import com.hikvision.hikconnect.devicesetting.netupdate.NetUpdateActivity;
import com.hikvision.hikconnect.devicesetting.netupdate.NetUpdateLoginActivity;
import com.hikvision.hikconnect.devicesetting.setting.DeviceSettingActivity;
import com.hikvision.hikconnect.gateway.box.api.event.RefreshDeviceListEventFromAgency;
import com.hikvision.hikconnect.sdk.eventbus.DeviceSettingInfoRefreshEvent;
import com.hikvision.hikconnect.sdk.eventbus.StartUpgradeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.LoginSuccessEvent;
import unnamed.NetUpdateEvent;
import unnamed.DeviceSettingEvent;
import unnamed.AXProDialogEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_device_settingEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only by the static block; the four keys are separate activity classes, so each put
     * adds a new entry.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // The same subscription appears for NetUpdateLoginActivity below, and changing one does
        // not change the other.
        SimpleSubscriberInfo netUpdateInfo = new SimpleSubscriberInfo(NetUpdateActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", NetUpdateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(netUpdateInfo.getSubscriberClass(), netUpdateInfo);

        // Each event goes to its own handler name, given as text that the compiler does not check
        // against UpgradeOneDeviceActivity.
        SimpleSubscriberInfo upgradeOneDeviceInfo = new SimpleSubscriberInfo(UpgradeOneDeviceActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onLoginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onStartUpgrade", StartUpgradeEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("showAXProDialog", AXProDialogEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(upgradeOneDeviceInfo.getSubscriberClass(), upgradeOneDeviceInfo);

        // Three event types share the method text onEventMainThread, so only the event class tells
        // the entries apart.
        SimpleSubscriberInfo deviceSettingInfo = new SimpleSubscriberInfo(DeviceSettingActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", DeviceSettingEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", RefreshDeviceListEventFromAgency.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEventMainThread", DeviceSettingInfoRefreshEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(deviceSettingInfo.getSubscriberClass(), deviceSettingInfo);

        // Duplicates the NetUpdateActivity entry's subscription exactly.
        SimpleSubscriberInfo netUpdateLoginInfo = new SimpleSubscriberInfo(NetUpdateLoginActivity.class, true,
                        new SubscriberMethodInfo[] {
                                new SubscriberMethodInfo("onEventMainThread", NetUpdateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(netUpdateLoginInfo.getSubscriberClass(), netUpdateLoginInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the stored entry, or null for any class not among the four registered.
        return subscriberInfoMap.get(subscriberClass);
    }
}
