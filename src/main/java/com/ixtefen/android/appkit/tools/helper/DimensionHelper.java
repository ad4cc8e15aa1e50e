package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The app's spacing and image sizes, in pixels of this device's screen; font sizes in sp.
 */
public final class DimensionHelper {
    private DimensionHelper() {
    }

    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    /** The grid unit that spacings are multiples of: 4dp. */
    public static final int spacingUnit = Math.round(4 * metrics.density);

    /** The gap between the cells of an image grid: 2dp. */
    public static final int itemSpacing = Math.round(2 * metrics.density);

    /** The inner padding of a popup menu: 8dp. */
    public static final int popupPadding = spacingUnit * 2;

    /** The height of the shadow under a bar: 4dp. */
    public static final int shadowHeight = spacingUnit;

    /** A cell of a three-column grid across the screen. */
    public static final int thumbnailSize = metrics.widthPixels / 3;

    /** The longest side that a full-width image is loaded at. */
    public static final int imageSize = metrics.widthPixels;

    /** Text size of buttons and labels, in sp. */
    public static final float defaultFontSize = 14f;
}
