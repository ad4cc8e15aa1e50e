package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerView;

import java.util.Collections;

/**
 * Applies the data source JS last set on the list: its "rows" become the list's rows (none when
 * the map has no rows).
 */
public final class BatchExecutor {
    public final SszLvReactRecyclerView recyclerView;
    public ReadableMap dataSource;

    public BatchExecutor(SszLvReactRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void execute() {
        ReadableArray rows = dataSource != null && dataSource.hasKey("rows") ? dataSource.getArray("rows") : null;
        if (rows == null) {
            recyclerView.setDataSource(Collections.emptyList());
        } else {
            recyclerView.setDataSource(recyclerView.getDataSourceMapper().map(rows));
        }
    }
}
