package com.ixbevo.dynamic.log;

import java.util.Comparator;
import java.util.Map;

// Orders map entries by descending total time of their MethodStats values.
public final class StatsTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Second is compared before first to give descending order; equal totals return zero.
        return kotlin.comparisons.ComparisonsKt.compareValues(((MethodStats) ((Map.Entry) second).getValue()).totalTime, ((MethodStats) ((Map.Entry) first).getValue()).totalTime);
    }
}
