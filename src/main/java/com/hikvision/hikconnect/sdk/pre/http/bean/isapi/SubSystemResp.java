/*
 * A host's subsystems with their states.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts as an empty list, so a response built without subsystems gives none rather than null.
 */
public class SubSystemResp extends BaseResponseStatusResp {
    public List<SubSysStatusResp> SubSysList = new ArrayList<>();
}
