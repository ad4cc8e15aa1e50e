package com.dalveren.luban.common.utils.extra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Collects timed extra-info entries as they are added and, on each update (ExtraInfoTracker runs
 * one every 30 s), moves them into the record, ordered latest-ending first.
 */
public final class ExtraInfoCollector {
    public static final ExtraInfoCollector INSTANCE = new ExtraInfoCollector();

    public final ExtraInfoRecord record = new ExtraInfoRecord();
    private final List<ExtraInfoRecord.Entry> pending = new ArrayList<>();

    public synchronized void add(ExtraInfoRecord.Entry entry) {
        pending.add(entry);
    }

    /** Runs the update of collector; finishes at once, so it never suspends. */
    public static Object update(ExtraInfoCollector collector, Continuation<? super Unit> continuation) {
        collector.update();
        return Unit.INSTANCE;
    }

    public synchronized void update() {
        record.entries.addAll(pending);
        pending.clear();
        Collections.sort(record.entries, new ExtraInfoComparator<>());
    }
}
