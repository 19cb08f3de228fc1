/*
 * A subsystem's time capability: the allowed range in seconds of each duration setting.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

public class SubSysTimeCapResp {
    public Range sounderTime;
    public Range enteyDelay1;
    public Range enteyDelay2;
    public Range exitDelay;
    public Range permeterDelayTime;

    public static class Range {
        public int min;
        public int max;
    }
}
