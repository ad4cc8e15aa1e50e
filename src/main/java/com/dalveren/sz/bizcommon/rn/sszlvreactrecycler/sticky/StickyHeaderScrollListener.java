package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of a pinned row that has sticky text: while the list row at position is laid
 * out, the header's copy of it (the first child of the header's row container) moves up with that
 * row, by at most its own height, so the row's text scrolls away with it.
 */
public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    public final StickyParallaxHeader header;
    public final String stickyText;
    public final int position;

    public StickyHeaderScrollListener(StickyParallaxHeader header, String stickyText, int position) {
        this.header = header;
        this.stickyText = stickyText;
        this.position = position;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || header.getChildCount() == 0
                || !(header.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        header.parallaxContainer = (ViewGroup) header.getChildAt(0);
        header.linkedTarget = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(position);
        View copy = header.parallaxContainer.getChildAt(0);
        if (copy != null && header.linkedTarget != null) {
            int top = Math.min(0, header.linkedTarget.getTop());
            copy.setTranslationY(Math.max(top, -copy.getHeight()));
        }
    }
}
