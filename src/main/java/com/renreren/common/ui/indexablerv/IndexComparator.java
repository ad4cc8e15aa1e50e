/*
 * Compares either index title strings, with "#" placed after every other title, or lists by their
 * first element. The type given at construction picks the mode, and the two shared instances
 * provide both.
 */
package com.renreren.common.ui.indexablerv;

import java.util.Comparator;
import java.util.List;

public final class IndexComparator implements Comparator {
    public final int type;
    public static final IndexComparator STRING_ORDER = new IndexComparator(0);
    public static final IndexComparator LIST_ORDER = new IndexComparator(1);

    @Override
    public final int compare(Object o1, Object o2) {
        switch(type) {
            case 0:
                String a = (String)o1;
                String b = (String)o2;
                // "#" sorts after every other index title
                if (a.equals("#")) {
                    if (b.equals("#")) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (b.equals("#")) {
                    return -1;
                }

                return a.compareTo(b);
            default:
                // Any type other than 0 treats both arguments as lists and compares their first
                // elements, which must be Comparable with each other.
                return ((Comparable)((List)o1).get(0)).compareTo(((List)o2).get(0));
        }
    }

    public IndexComparator(final int type_) {
        type = type_;
    }
}
