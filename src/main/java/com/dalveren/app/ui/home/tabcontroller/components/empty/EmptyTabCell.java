/*
 * Tab cell with no content of its own, built on BaseTabCell for the given activity and adding
 * nothing to it.
 */
package com.dalveren.app.ui.home.tabcontroller.components.empty;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.base.BaseActivity;

import java.util.LinkedHashMap;

public final class EmptyTabCell extends BaseTabCell {
    public EmptyTabCell(BaseActivity activity) {
        super(activity);
        new LinkedHashMap();
    }
}
