/*
 * One row of the time select list: a duration in seconds, whether it is marked, and whether it is
 * the custom row that takes a picked time.
 */
package com.hikvision.hikconnect.alarmhost.axiom.model;

public class TimeSelectInfo {
    public int time;
    public boolean selected;
    public boolean custom;
}
