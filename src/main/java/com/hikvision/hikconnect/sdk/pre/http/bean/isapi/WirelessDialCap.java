/*
 * A device's wireless dial (mobile data) capability: the dial modes it offers and whether an
 * access point name can be set.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi;

import java.util.List;

public class WirelessDialCap {
    public List<String> dialModes;
    public boolean supportApn;
}
