package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/**
 * The fixed sizes of the action bar's badges and drop-down menu, in pixels of the device's screen.
 */
public final class Dimens {
    /** The diameter of a dot badge (8dp). */
    public static int dotSize = dp(8);
    /** The gap between a dot badge and the icon's edge (4dp). */
    public static int dotMargin = dp(4);
    /** The distance of a dot badge from the top (4dp). */
    public static int dotTopMargin = dp(4);
    /** The gap between a number badge and the icon's edge (2dp). */
    public static int badgeMargin = dp(2);
    /** The distance of a number badge from the top (4dp). */
    public static int badgeTopMargin = dp(4);
    /** Half the height of a drop-down menu item (24dp of 48dp). */
    public static int halfItemHeight = dp(24);
    /** The side padding of a drop-down menu item (16dp). */
    public static int itemPadding = dp(16);

    private Dimens() {
    }

    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
