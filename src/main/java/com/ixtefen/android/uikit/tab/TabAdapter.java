package com.ixtefen.android.uikit.tab;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeader;

/**
 * Supplies the tabs of a {@link TabView}: how many there are, the content cell of each and the
 * header shown for each in the tab strip. onRelease is called when the tab view drops the adapter.
 */
public abstract class TabAdapter {
    public abstract int getCount();

    public abstract BaseTabCell createCell(Context context, int position);

    /** A null header leaves that tab without an entry in the strip. */
    public abstract BaseTabHeader createHeader(Context context, int position);

    public abstract void onRelease();
}
