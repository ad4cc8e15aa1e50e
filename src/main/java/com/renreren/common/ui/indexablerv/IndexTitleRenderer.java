package com.renreren.common.ui.indexablerv;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A header or footer row of the indexed list, kept by IndexableRecyclerAdapter under its own view
 * type: it makes the row's holder and fills it when the row is bound.
 */
public interface IndexTitleRenderer {
    RecyclerView.ViewHolder createViewHolder();

    void onBind();
}
