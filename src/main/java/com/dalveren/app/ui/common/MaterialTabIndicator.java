package com.dalveren.app.ui.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.ixtefen.android.uikit.tab.TabIndicator;

/**
 * A bar under the current tab, one tab wide (the strip width over the tab count), that slides
 * with the pages.
 */
public class MaterialTabIndicator extends TabIndicator {
    private final int tabCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height = Math.max(1, DimensionHelper.spacingUnit / 2);

    public MaterialTabIndicator(int tabCount) {
        this.tabCount = Math.max(1, tabCount);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, int stripWidth, int stripHeight, float position) {
        float tabWidth = stripWidth / (float) tabCount;
        float left = tabWidth * position;
        canvas.drawRect(left, stripHeight - height, left + tabWidth, stripHeight, paint);
    }
}
