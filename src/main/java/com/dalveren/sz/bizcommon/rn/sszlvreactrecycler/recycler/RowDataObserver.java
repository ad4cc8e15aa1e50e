package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the list for a layout pass on every adapter change; the list's requestLayout runs one
 * posted pass for all changes made before it.
 */
public final class RowDataObserver extends RecyclerView.AdapterDataObserver {
    public final SszLvReactRecyclerView recyclerView;

    public RowDataObserver(SszLvReactRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.requestLayout();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        recyclerView.requestLayout();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        recyclerView.requestLayout();
    }
}
