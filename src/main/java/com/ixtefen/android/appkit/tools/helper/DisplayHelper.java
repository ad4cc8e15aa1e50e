package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/**
 * Sizes of the app's page chrome, in pixels of this device's screen.
 */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    /** The height of a page's action bar: 56dp. */
    public static final int actionBarHeight = Math.round(56 * density);

    /** The side of a loading indicator: 48dp. */
    public static final int loadingSize = Math.round(48 * density);
}
