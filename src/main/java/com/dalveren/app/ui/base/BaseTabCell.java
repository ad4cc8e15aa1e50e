/*
 * Abstract tab cell whose onUpdate does nothing, so subclasses override only what they need.
 */
package com.dalveren.app.ui.base;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.TabCell;

public abstract class BaseTabCell extends TabCell {
    public BaseTabCell(Context context) {
        super(context);
    }

    @Override
    public void onUpdate() {
    }
}
