package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

/**
 * One row of the list as JS sent it: rowKey names the data set the row belongs to, rowId the row,
 * viewType the pool its view comes from (itemViewType is that name's integer view type) and
 * payload the row's content. stickyPosition is the row whose header is pinned while this row is
 * under the header (-1 for none); key and title describe that header to JS.
 */
public final class RowItem {
    public String rowKey;
    public int rowId;
    public String viewType;
    public int itemViewType;
    public String payload;
    public int stickyPosition = -1;
    public boolean hasStickyText;
    public String stickyText;
    public String key;
    public String title;
}
