/*
 * A card of a host, or the one it has just detected in enrolment: its sequence number, name and
 * card type; hasNext is set when the host offers to enrol another card after this one.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;

public class CardInfo extends BaseResponseStatusResp {
    public String seq;
    public String name;
    public String type;
    public boolean hasNext;
}
