/*
 * The state of one subsystem of a host: its arming (an ArmWay value, or "disarm") and the exit
 * delay in seconds that the host counts down after it has been armed.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;

public class SubSysStatusResp extends BaseResponseStatusResp {
    public int id;
    public String arming;
    public int exitDelay;
}
