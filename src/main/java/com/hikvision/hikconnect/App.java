/*
 * The application: installs the default EventBus with the eight generated subscriber indexes and
 * starts the router.
 */
package com.hikvision.hikconnect;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            installEventBus();
        } catch (EventBusException alreadyInstalled) {
            // a host that makes the application again in one process keeps the first bus
        }
        ARouter.init(this);
    }

    private static void installEventBus() {
        EventBus.builder()
                .addIndex(new HikConnectEventBusIndex())
                .addIndex(new boshcmsgEventBusIndex())
                .addIndex(new hc_device_settingEventBusIndex())
                .addIndex(new hc_flow_controlEventBusIndex())
                .addIndex(new hc_localmgtEventBusIndex())
                .addIndex(new hc_playuiEventBusIndex())
                .addIndex(new hc_site_authorityEventBusIndex())
                .addIndex(new hcaccountEventBusIndex())
                .addIndex(new hcacusenceEventBusIndex())
                .installDefaultEventBus();
    }
}
