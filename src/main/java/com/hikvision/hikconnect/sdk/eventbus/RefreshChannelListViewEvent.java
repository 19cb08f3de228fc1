/*
 * Asks the device and channel lists to redraw; type says why (0 when not given).
 */
package com.hikvision.hikconnect.sdk.eventbus;

public class RefreshChannelListViewEvent {
    public final int type;

    public RefreshChannelListViewEvent() {
        this(0);
    }

    public RefreshChannelListViewEvent(int type) {
        this.type = type;
    }
}
