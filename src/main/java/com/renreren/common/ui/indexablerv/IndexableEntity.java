package com.renreren.common.ui.indexablerv;

/**
 * An item that the indexed list can show. Rows hold it as the data of an IndexEntry; the list
 * files it under the first letter of getFieldIndexBy.
 */
public interface IndexableEntity {
    String getFieldIndexBy();
}
