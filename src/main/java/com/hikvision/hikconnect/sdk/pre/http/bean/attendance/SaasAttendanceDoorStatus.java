/*
 * The door status that a SaaS attendance device reports: its door magnetic states.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.attendance;

import java.util.List;

public class SaasAttendanceDoorStatus {
    public List<String> magneticStatus;
}
