package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;

/**
 * A tab cell that brings its content up to date (onUpdate) each time it has been shown.
 */
public abstract class TabCell extends BaseTabCell {
    public TabCell(Context context) {
        super(context);
    }

    @Override
    public void onShow() {
        super.onShow();
        onUpdate();
    }

    public abstract void onUpdate();
}
