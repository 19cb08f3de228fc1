/*
 * One entry of a host's subsystem configuration list.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

public class SubsysConfigItem {
    public SubsysConfigInfo SubSys;

    /** A subsystem's configuration: its id and the name the user gave it. */
    public static class SubsysConfigInfo {
        public int id;
        public String name;
    }
}
