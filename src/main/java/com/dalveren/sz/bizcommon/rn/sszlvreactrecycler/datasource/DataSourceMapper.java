package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.datasource;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.RowItem;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util.ViewTypeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the rows JS sent (maps with rowKey, rowId, viewType, payload and the optional
 * stickyPosition, stickyText, key, title) into RowItems, giving each view type name its integer
 * view type.
 */
public final class DataSourceMapper {
    public final ViewTypeMap viewTypes;

    public DataSourceMapper(ViewTypeMap viewTypes) {
        this.viewTypes = viewTypes;
    }

    public List<RowItem> map(ReadableArray rows) {
        List<RowItem> items = new ArrayList<>(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            ReadableMap row = rows.getMap(i);
            RowItem item = new RowItem();
            item.rowKey = string(row, "rowKey");
            item.rowId = row.hasKey("rowId") ? row.getInt("rowId") : i;
            item.viewType = string(row, "viewType");
            item.itemViewType = viewTypes.typeOf(item.viewType);
            item.payload = string(row, "payload");
            if (row.hasKey("stickyPosition") && !row.isNull("stickyPosition")) {
                item.stickyPosition = row.getInt("stickyPosition");
            }
            item.stickyText = string(row, "stickyText");
            item.hasStickyText = item.stickyText != null;
            item.key = string(row, "key");
            item.title = string(row, "title");
            items.add(item);
        }
        return items;
    }

    private static String string(ReadableMap row, String name) {
        return row.hasKey(name) && !row.isNull(name) ? row.getString(name) : null;
    }
}
