/*
 * The drawables that the code shows, under their resource names.
 */
package unnamed;

import com.hikvision.hikconnect.R;

/**
 * Each constant holds the R.drawable id of the same name, so code elsewhere reaches these
 * drawables through this class and not through R directly.
 */
public final class DrawableResources {

    public static final int autologin_off = R.drawable.autologin_off;
    public static final int autologin_on = R.drawable.autologin_on;
    public static final int bg_remote_control_circle = R.drawable.bg_remote_control_circle;
    public static final int card_bg = R.drawable.card_bg;
    public static final int card_guide_bg = R.drawable.card_guide_bg;
    public static final int hybrid_card_guide_bg = R.drawable.hybrid_card_guide_bg;
    /**
     * These four ids differ only in their last digit, 0 to 3, so code can choose one of them by a
     * number in that range.
     */
    public static final int icon_axiom_signal_3_0 = R.drawable.icon_axiom_signal_3_0;
    public static final int icon_axiom_signal_3_1 = R.drawable.icon_axiom_signal_3_1;
    public static final int icon_axiom_signal_3_2 = R.drawable.icon_axiom_signal_3_2;
    public static final int icon_axiom_signal_3_3 = R.drawable.icon_axiom_signal_3_3;
    public static final int signal_5 = R.drawable.signal_5;
    public static final int stat_notify_chat = R.drawable.stat_notify_chat;

    /**
     * The constructor is private, so the class only carries static ids and is never instantiated.
     */
    private DrawableResources() {
    }
}
