/*
 * A device's domain port configuration: its UPnP mapping mode (1: the mapped ports are used) and
 * its server (command) and HTTP ports, plain and mapped. load gives the configuration kept on the
 * phone for a device, else the one the cloud listed with it; save keeps it on the phone.
 */
package com.hikvision.hikconnect.sdk.pre.model.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx;

public class DeviceHiddnsConfig {
    private int upnpMappingMode;
    private int hiddnsCmdPort;
    private int hiddnsHttpPort;
    private int mappingHiddnsCmdPort;
    private int mappingHiddnsHttpPort;
    private transient String deviceSerial;
    private transient SharedPreferences store;

    public static DeviceHiddnsConfig load(Context context, DeviceInfoEx device) {
        SharedPreferences store = context.getSharedPreferences("device_hiddns_config", Context.MODE_PRIVATE);
        String json = store.getString(device.deviceSerial, null);
        DeviceHiddnsConfig config = json != null ? new Gson().fromJson(json, DeviceHiddnsConfig.class)
                : device.getHiddnsConfig() != null ? device.getHiddnsConfig() : new DeviceHiddnsConfig();
        config.deviceSerial = device.deviceSerial;
        config.store = store;
        return config;
    }

    public void save() {
        store.edit().putString(deviceSerial, new Gson().toJson(this)).apply();
    }

    public int getUpnpMappingMode() {
        return upnpMappingMode;
    }

    public void setUpnpMappingMode(int upnpMappingMode) {
        this.upnpMappingMode = upnpMappingMode;
    }

    public int getHiddnsCmdPort() {
        return hiddnsCmdPort;
    }

    public void setHiddnsCmdPort(int hiddnsCmdPort) {
        this.hiddnsCmdPort = hiddnsCmdPort;
    }

    public int getHiddnsHttpPort() {
        return hiddnsHttpPort;
    }

    public void setHiddnsHttpPort(int hiddnsHttpPort) {
        this.hiddnsHttpPort = hiddnsHttpPort;
    }

    public int getMappingHiddnsCmdPort() {
        return mappingHiddnsCmdPort;
    }

    public void setMappingHiddnsCmdPort(int mappingHiddnsCmdPort) {
        this.mappingHiddnsCmdPort = mappingHiddnsCmdPort;
    }

    public int getMappingHiddnsHttpPort() {
        return mappingHiddnsHttpPort;
    }

    public void setMappingHiddnsHttpPort(int mappingHiddnsHttpPort) {
        this.mappingHiddnsHttpPort = mappingHiddnsHttpPort;
    }
}
