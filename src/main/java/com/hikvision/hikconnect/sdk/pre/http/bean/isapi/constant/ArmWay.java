/*
 * The ways a subsystem can be armed, with the value sent to the host: away, stay (home) and
 * instant arming.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.isapi.constant;

public enum ArmWay {
    AWAY("away"),
    STAY("stay"),
    INSTANT("instant");

    public final String value;

    ArmWay(String value) {
        this.value = value;
    }
}
