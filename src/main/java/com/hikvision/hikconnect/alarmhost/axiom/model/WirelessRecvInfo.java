/*
 * One wireless receiver of a hybrid host: the address that devices added through it are bound to.
 */
package com.hikvision.hikconnect.alarmhost.axiom.model;

import java.io.Serializable;

public class WirelessRecvInfo implements Serializable {
    public int address;
}
