package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The entry of one tab in a tab strip. The tab view marks the header of the current tab selected
 * and the others deselected; onSelectionChanged lets a header restyle itself.
 */
public abstract class BaseTabHeader extends FrameLayout {
    private boolean tabSelected;

    public BaseTabHeader(Context context) {
        super(context);
    }

    public boolean isTabSelected() {
        return tabSelected;
    }

    public void setTabSelected(boolean selected) {
        if (tabSelected != selected) {
            tabSelected = selected;
            onSelectionChanged(selected);
        }
    }

    protected void onSelectionChanged(boolean selected) {
    }
}
