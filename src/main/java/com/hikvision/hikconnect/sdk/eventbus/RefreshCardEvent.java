/*
 * Posted when a card was enrolled on the host, so that the card list reloads.
 */
package com.hikvision.hikconnect.sdk.eventbus;

public class RefreshCardEvent {
}
