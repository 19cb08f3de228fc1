/*
 * An event that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.acusence.http.bean.event;

public class RefreshSubsystemList {
}
