/*
 * An event that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.sdk.eventbus;

public class LogoutEvent {
}
