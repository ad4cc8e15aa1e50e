/*
 * Forwards every scroll of the observed RecyclerView to the owning IndexableLayout's handleScroll,
 * so the layout can react to the new position.
 */
package com.renreren.common.ui.indexablerv;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final IndexableLayout layout;

    @Override
    public final void onScrolled(final RecyclerView rv, final int dx, final int dy) {
        layout.handleScroll();
    }

    public ScrollListener(final IndexableLayout layout_) {
        super();
        layout = layout_;
    }
}
