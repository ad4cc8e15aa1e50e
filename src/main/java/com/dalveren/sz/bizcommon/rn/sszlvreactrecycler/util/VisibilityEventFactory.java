package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerView;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll.ScrollEventFactory;

/** Builds a list event that also tells JS which rows are visible now. */
public final class VisibilityEventFactory {
    private VisibilityEventFactory() {
    }

    public static ScrollEventFactory create(int viewTag, String eventName, int dy, int offsetY, String rowKey,
                                            LinearLayoutManager layoutManager, SszLvReactRecyclerView recyclerView) {
        ScrollEventFactory event = ScrollEventFactory.create(viewTag, eventName, dy, offsetY);
        event.withVisibility = true;
        event.rowKey = rowKey;
        event.firstVisibleRow = layoutManager.findFirstVisibleItemPosition();
        event.lastVisibleRow = layoutManager.findLastVisibleItemPosition();
        return event;
    }
}
