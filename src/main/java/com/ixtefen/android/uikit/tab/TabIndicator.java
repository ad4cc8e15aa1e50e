package com.ixtefen.android.uikit.tab;

import android.graphics.Canvas;

/**
 * Drawn by a {@link TabView} along the bottom of its tab strip. position is the scroll position of
 * the pages in tabs (1.5 = half way between the second and the third tab).
 */
public abstract class TabIndicator {
    public abstract void draw(Canvas canvas, int stripWidth, int stripHeight, float position);
}
