/*
 * Orders ExtraInfoRecord entries so that the entry that ends latest comes first.
 */
package com.dalveren.luban.common.utils.extra;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ExtraInfoComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        ExtraInfoRecord.Entry a = (ExtraInfoRecord.Entry) t;
        ExtraInfoRecord.Entry b = (ExtraInfoRecord.Entry) t1;
        // Each end time is start plus duration, negated so that ascending order becomes
        // descending. For example, ends of 150 and 200 become -150 and -200, so the entry ending
        // at 200 sorts first. Any element that is not an ExtraInfoRecord.Entry makes the casts
        // above throw.
        return ComparisonsKt.compareValues(Long.valueOf(-(a.startTime + a.duration)), Long.valueOf(-(b.startTime + b.duration)));
    }
}
