/*
 * The app's log: forwards to android.util.Log.
 */
package unnamed;

import android.util.Log;

/**
 * Every method is static and hands its arguments straight to android.util.Log. The methods e and
 * error behave the same way.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Writes the full stack trace as the message text at error level, with no separate message.
     */
    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }
}
