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

import unnamed.LoginSuccessEvent;
import unnamed.ft9;
import unnamed.gt9;
import unnamed.ht9;
import unnamed.it9;
import unnamed.NetUpdateEvent;
import unnamed.DeviceSettingEvent;
import unnamed.AXProDialogEvent;

/** Index mapping subscriber classes to their subscribed event methods. */
public class hc_device_settingEventBusIndex implements ht9 {
    /**
     * Filled only by the static block; the four keys are separate activity classes, so each put
     * adds a new entry.
     */
    public static final Map<Class<?>, gt9> subscriberInfoMap = new HashMap<>();

    static {

        // The same subscription appears for NetUpdateLoginActivity below, and changing one does
        // not change the other.
        ft9 netUpdateInfo = new ft9(NetUpdateActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", NetUpdateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(netUpdateInfo.b(), netUpdateInfo);

        // Each event goes to its own handler name, given as text that the compiler does not check
        // against UpgradeOneDeviceActivity.
        ft9 upgradeOneDeviceInfo = new ft9(UpgradeOneDeviceActivity.class, true,
                        new it9[] {
                                new it9("onLoginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                                new it9("onStartUpgrade", StartUpgradeEvent.class, ThreadMode.MAIN),
                                new it9("showAXProDialog", AXProDialogEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(upgradeOneDeviceInfo.b(), upgradeOneDeviceInfo);

        // Three event types share the method text onEventMainThread, so only the event class tells
        // the entries apart.
        ft9 deviceSettingInfo = new ft9(DeviceSettingActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", DeviceSettingEvent.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", RefreshDeviceListEventFromAgency.class, ThreadMode.MAIN),
                                new it9("onEventMainThread", DeviceSettingInfoRefreshEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(deviceSettingInfo.b(), deviceSettingInfo);

        // Duplicates the NetUpdateActivity entry's subscription exactly.
        ft9 netUpdateLoginInfo = new ft9(NetUpdateLoginActivity.class, true,
                        new it9[] {
                                new it9("onEventMainThread", NetUpdateEvent.class, ThreadMode.MAIN),
                        });
        subscriberInfoMap.put(netUpdateLoginInfo.b(), netUpdateLoginInfo);

    }

    @Override
    public gt9 a(Class<?> subscriberClass) {
        // Returns the stored entry, or null for any class not among the four registered.
        gt9 info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
