/*
 * Tab adapter that supplies a new action box as the cell for every position, with no header cell
 * and a single view type.
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;

import com.ixtefen.android.uikit.tab.BaseTabAdapter;
import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeaderCell;

import org.jetbrains.annotations.NotNull;

public final class ActionBoxTabFactory extends BaseTabAdapter {

    @Override
    public final BaseTabCell createCell( @NotNull Context context, int position) {

        ActionBoxLayout actionBoxLayout = new ActionBoxLayout(context, "tab");
        // A layout built in code gets no inflate callback, so calling it here inflates the layout
        // and binds the views before the cell is returned.
        actionBoxLayout.onFinishInflate();

        return actionBoxLayout;
    }

    @Override
    public final BaseTabHeaderCell createHeaderCell( @NotNull Context context, int position) {

        return null;
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }
}
