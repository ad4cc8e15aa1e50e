package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import java.util.Comparator;

/**
 * Orders sizes by area, largest first.
 */
public final class AreaDescendingComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        com.otaliastudios.cameraview.size.b_2 second = (com.otaliastudios.cameraview.size.b_2) t2;
        // Unlike AreaDescComparator, the products here are computed in int.
        Integer secondArea = second.a * second.b;
        com.otaliastudios.cameraview.size.b_2 first = (com.otaliastudios.cameraview.size.b_2) t;
        return kotlin.comparisons.a_2.b(secondArea, first.a * first.b);
    }
}
