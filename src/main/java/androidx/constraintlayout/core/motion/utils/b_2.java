package androidx.constraintlayout.core.motion.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size helpers: dp to pixels, either by density or scaled to the screen width.
 */
public class b_2 {
    /** Width in dp that auto-scaled sizes are designed against. */
    private static final float DESIGN_WIDTH_DP = 360f;

    /** Set once the home page starts rendering. */
    public static boolean a_5;

    /** True while a proxy page is in front. */
    public static boolean b;

    /**
     * dp to pixels. With autoScale the size follows the screen width, so a 360dp design fills any
     * screen; otherwise it follows the density.
     */
    public static int k(float dp, boolean autoScale) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = autoScale ? dp * metrics.widthPixels / DESIGN_WIDTH_DP : dp * metrics.density;
        return Math.round(px);
    }

    public static int k(int dp, boolean autoScale) {
        return k((float) dp, autoScale);
    }

    /** dp to pixels by density. */
    public static int l(int dp) {
        return k((float) dp, false);
    }
}
