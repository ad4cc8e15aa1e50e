package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/**
 * Sizes of the screen's system bars, in pixels of this device's screen.
 */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** The height of the status bar as the system declares it; 0 where it declares none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
