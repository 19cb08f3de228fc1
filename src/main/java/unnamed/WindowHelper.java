/*
 * Small helpers for dialog windows.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class WindowHelper {
    private WindowHelper() {
    }

    /** Gives the window a plain background of the colour (0 makes it transparent). */
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
