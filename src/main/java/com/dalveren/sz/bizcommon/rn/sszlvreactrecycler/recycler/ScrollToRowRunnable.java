package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

/**
 * Runs after an inner list scrolled to a row: when the list is then at its top and the row is laid
 * out, the scroll-to-top listener is told.
 */
public final class ScrollToRowRunnable implements Runnable {
    public final SszLvReactRecyclerView recyclerView;
    public final int rowIndex;
    public final int offset;

    public ScrollToRowRunnable(SszLvReactRecyclerView recyclerView, int rowIndex, int offset) {
        this.recyclerView = recyclerView;
        this.rowIndex = rowIndex;
        this.offset = offset;
    }

    @Override
    public void run() {
        SszLvReactRecyclerView.OnScrollToTopListener listener = recyclerView.onScrollToTopListener;
        if (listener != null && !recyclerView.canScrollVertically(-1)
                && recyclerView.layoutManager.findViewByPosition(rowIndex) != null) {
            listener.onScrollToTop();
        }
    }
}
