/*
 * Builds the time picker of the alarm host time screens over the picker library: minutes and
 * seconds up to a maximum below one hour, or hours, minutes and seconds, given a maximum in
 * seconds. Callers set their listeners on options before build.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import android.content.Context;

import unnamed.PickerConfig;
import unnamed.PickerDialog;

public class AlarmTimePickerBuilder {

    public PickerConfig options = new PickerConfig();

    public void setContext(Context context) {
        options.context = context;
    }

    /** Minutes from 0 to maxSeconds / 60 and seconds from 0 to 59. */
    public void setMinuteRangeMax(int maxSeconds) {
        options.columnMax = new int[]{maxSeconds / 60, 59};
    }

    /** Hours from 0 to maxSeconds / 3600, minutes and seconds from 0 to 59. */
    public void setHourRangeMax(int maxSeconds) {
        options.columnMax = new int[]{maxSeconds / 3600, 59, 59};
    }

    public void setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
    }

    public void setSelectedMinuteSecond(int minute, int second) {
        options.selected = new int[]{minute, second};
    }

    public void setSelectedHourMinuteSecond(int hour, int minute, int second) {
        options.selected = new int[]{hour, minute, second};
    }

    public PickerDialog<String> build() {
        return new PickerDialog<>(options);
    }
}
