/*
 * A host's subsystem configuration list.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts as an empty list, so a response built without entries gives none rather than null.
 */
public class SubsysConfigResp extends BaseResponseStatusResp {
    public List<SubsysConfigItem> SubsysList = new ArrayList<>();
}
