/*
 * The styles that the code applies, under their resource names.
 */
package unnamed;

import com.hikvision.hikconnect.R;

public final class StyleRes {

    public static final int CommonDialog = R.style.CommonDialog;

    private StyleRes() {
    }
}
