/*
 * The alarm host models the app tells apart: a hub, or a hybrid host whose wireless devices join
 * through wireless receivers.
 */
package com.hikvision.hikconnect.sdk.pre.model.device.category;

public enum DeviceModel {
    AXIOM_HUB,
    AXIOM_HYBRID
}
