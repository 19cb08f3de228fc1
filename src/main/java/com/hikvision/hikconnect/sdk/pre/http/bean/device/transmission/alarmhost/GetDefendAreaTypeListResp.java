/*
 * The zone types an alarm host supports, as one comma-separated list of type ids.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost;

public class GetDefendAreaTypeListResp {
    public String zoneType;
}
