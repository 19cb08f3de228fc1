/*
 * A keyfob (remote control) of a host, or the one it has just detected in enrolment: its sequence
 * number and name, with the host's status when it answers with one.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;

public class RemoteCtrlInfo extends BaseResponseStatusResp {
    public String seq;
    public String name;
}
