package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/** Common sizes of the app's views, in pixels of the device's screen. */
public final class DimenHelper {
    /** The side of a page's loading spinner (48dp). */
    public static int loadingViewSize = dp(48);
    /** The usual gap between a view and its neighbour (8dp). */
    public static int defaultMargin = dp(8);

    private DimenHelper() {
    }

    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
