/*
 * A time of day as hour and minute.
 */
package com.hikvision.hikconnect.alarmhost.axiom.model;

public class TimeInfo {
    public int hour;
    public int minute;
}
