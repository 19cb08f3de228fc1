/*
 * App-wide switches.
 */
package com.hikvision.hikconnect.routertemp.api.constant;

public final class Constant {
    /** The alternate arm layout (time row lower, operate links side by side); off in this app. */
    public static boolean useAltLayout = false;

    private Constant() {
    }
}
