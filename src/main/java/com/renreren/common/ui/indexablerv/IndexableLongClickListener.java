/*
 * Long-click handler holding an IndexableLayout and its IndexableAdapter. It requires both to be
 * non-null, then returns false so the long press is reported as not consumed.
 */
package com.renreren.common.ui.indexablerv;

import android.view.View;

import java.util.Objects;

public final class IndexableLongClickListener implements View.OnLongClickListener {
    public final IndexableAdapter adapter;
    public final IndexableLayout layout;

    public IndexableLongClickListener(IndexableLayout indexableLayout, IndexableAdapter indexableAdapter) {
        this.layout = indexableLayout;
        this.adapter = indexableAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        IndexableLayout indexableLayout = this.layout;
        IndexableAdapter indexableAdapter = this.adapter;
        int i = IndexableLayout.zOrder;
        Objects.requireNonNull(indexableLayout);
        // A null layout or adapter throws NullPointerException here instead of returning.
        Objects.requireNonNull(indexableAdapter);
        return false;
    }
}
