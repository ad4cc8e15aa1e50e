package com.renreren.common.ui.indexablerv;

/**
 * One row of the indexed list: a title row (itemType Integer.MAX_VALUE - 1) or a data row
 * (itemType Integer.MAX_VALUE) wrapping an entity.
 */
public class IndexEntry<T extends IndexableEntity> {
    public static final int TYPE_TITLE = Integer.MAX_VALUE - 1;
    public static final int TYPE_CONTENT = Integer.MAX_VALUE;

    public T data;
    public String index;
    public String indexTitle;
    public String pinyin;
    public int itemType = TYPE_CONTENT;
    public int originalIndex = -1;
}
