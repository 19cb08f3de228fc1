/*
 * A SaaS attendance device as the SaaS service lists it: serial, name, online status, what it
 * allows (preview, door opening, remote opening), its local time and its last door status.
 */
package com.hikvision.hikconnect.attendance.datasource.dao;

public class SaasDeviceInfo {
    private String deviceSerial;
    private String deviceName;
    /** 1 when the device is online. */
    private int status;
    /** 1 when the device allows live preview. */
    private int enablePreview;
    /** 1 when the device has a door to open. */
    private int openDoor;
    /** 1 when the door can be opened remotely. */
    private int openDoorRemote;
    private String localTime;
    private String doorStatus;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getStatus() {
        return status;
    }

    public boolean enablePreview() {
        return enablePreview == 1;
    }

    public boolean openDoor() {
        return openDoor == 1;
    }

    public int getOpenDoorRemote() {
        return openDoorRemote;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }
}
