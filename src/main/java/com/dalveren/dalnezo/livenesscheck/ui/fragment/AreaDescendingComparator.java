/*
 * A generic comparator that casts both arguments to Size, so comparing anything else throws
 * ClassCastException.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import com.otaliastudios.cameraview.size.Size;

import java.util.Comparator;

/**
 * Orders sizes by area, largest first.
 */
public final class AreaDescendingComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        Size second = (Size) t2;
        Integer secondArea = second.getWidth() * second.getHeight();
        Size first = (Size) t;
        // Passing the second area before the first reverses the natural order: for areas 100 and
        // 200 the result is positive, so the 200 one sorts first.
        return kotlin.comparisons.ComparisonsKt.compareValues(secondArea, first.getWidth() * first.getHeight());
    }
}
