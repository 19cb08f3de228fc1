/*
 * Small formatting helpers shared by the screens.
 */
package com.hikvision.hikconnect.utils;

public class Utils {

    /** A delay in seconds as shown in the settings rows, e.g. 45 -> "45s", 90 -> "1min30s", 120 -> "2min". */
    public static String formatSeconds(int seconds) {
        if (seconds < 60) {
            return seconds + "s";
        }
        return seconds / 60 + "min" + (seconds % 60 == 0 ? "" : seconds % 60 + "s");
    }

    /** dp as whole pixels on the context's screen. */
    public static int dip2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
