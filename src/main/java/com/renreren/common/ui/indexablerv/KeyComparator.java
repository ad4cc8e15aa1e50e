/*
 * Orders index entries by their index title in plain String order, so "#" gets no special place
 * here.
 */
package com.renreren.common.ui.indexablerv;

import java.util.Comparator;

public final class KeyComparator<T extends IndexableEntity> implements Comparator {
    @Override
    public final int compare(final Object o1, final Object o2) {
        IndexEntry lhs = (IndexEntry) o1;
        IndexEntry rhs = (IndexEntry) o2;
        return lhs.indexTitle.compareTo(rhs.indexTitle);
    }
}
