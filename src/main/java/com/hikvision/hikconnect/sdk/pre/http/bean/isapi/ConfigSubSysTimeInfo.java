/*
 * One subsystem's time settings as the host stores them: sounder time, auto arm and disarm,
 * weekend exception, late warning and the entry, exit and perimeter delays (durations in
 * seconds, times of day as HH:mm).
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

public class ConfigSubSysTimeInfo {
    public SubSysTime SubSysTime;

    public static class SubSysTime {
        public int sounderTime;
        public boolean autoArmingEnable;
        public String autoArming;
        public boolean autoDisarmingEnable;
        public String autoDisarming;
        public boolean weekendsExceptEnable;
        public boolean lateWarningEnable;
        public String lateWarning;
        public int enteyDelay1;
        public int enteyDelay2;
        public int exitDelay;
        public int permeterDelayTime;
    }
}
