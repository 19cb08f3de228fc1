/*
 * Text helpers of the alarm host screens: HH:mm times of day and durations in seconds.
 */
package com.hikvision.hikconnect.alarmhost.utils;

import com.hikvision.hikconnect.alarmhost.axiom.model.TimeInfo;

public class StringUtils {

    /** "07:05" gives hour 7 and minute 5; a missing or malformed time gives 00:00. */
    public static TimeInfo parseTime(String time) {
        TimeInfo timeInfo = new TimeInfo();
        String[] parts = time == null ? new String[0] : time.split(":");
        if (parts.length >= 2) {
            try {
                timeInfo.hour = Integer.parseInt(parts[0].trim());
                timeInfo.minute = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                timeInfo.hour = 0;
                timeInfo.minute = 0;
            }
        }
        return timeInfo;
    }

    /** 90 gives "1min30s", 3725 gives "1h2min5s", 0 gives "0s". */
    public static String formatTime(int seconds) {
        StringBuilder text = new StringBuilder();
        if (seconds >= 3600) {
            text.append(seconds / 3600).append('h');
        }
        if (seconds % 3600 >= 60) {
            text.append(seconds % 3600 / 60).append("min");
        }
        if (seconds % 60 > 0 || text.length() == 0) {
            text.append(seconds % 60).append('s');
        }
        return text.toString();
    }
}
