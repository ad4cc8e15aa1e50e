package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The item view of a holder: it wraps one React row view, which React lays out, and takes that
 * view's size so the list gives each row the height of its content.
 */
public final class RowContainer extends ViewGroup {
    public final ReactRecyclerAdapter adapter;

    public RowContainer(Context context, ReactRecyclerAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            View row = getChildAt(0);
            setMeasuredDimension(row.getWidth(), row.getHeight());
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row view keeps the frame React gave it.
    }
}
