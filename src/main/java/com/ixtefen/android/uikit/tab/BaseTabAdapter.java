package com.ixtefen.android.uikit.tab;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.BaseTabHeader;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeaderCell;

/**
 * A {@link TabAdapter} whose headers are {@link BaseTabHeaderCell}s. It shows a single tab unless
 * a subclass overrides getCount; onRefresh is called when the tab view reloads its tabs.
 */
public abstract class BaseTabAdapter extends TabAdapter {
    public abstract BaseTabHeaderCell createHeaderCell(Context context, int position);

    public abstract void onRefresh();

    /** How many kinds of cell the adapter makes. */
    public abstract int getViewTypeCount();

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public final BaseTabHeader createHeader(Context context, int position) {
        return createHeaderCell(context, position);
    }

    @Override
    public void onRelease() {
    }
}
