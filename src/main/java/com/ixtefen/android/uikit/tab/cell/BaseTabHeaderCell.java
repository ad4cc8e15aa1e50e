package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;

/** A header made by a {@link com.ixtefen.android.uikit.tab.BaseTabAdapter}. */
public abstract class BaseTabHeaderCell extends BaseTabHeader {
    public BaseTabHeaderCell(Context context) {
        super(context);
    }
}
