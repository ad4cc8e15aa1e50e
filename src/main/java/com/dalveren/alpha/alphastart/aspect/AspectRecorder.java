/*
 * Keeps per-page timing records in one static store. markStart creates a record for each
 * '#'-separated name that has none. markEnd stamps wall-clock, elapsed-realtime and uptime end
 * times and adds the tag, but only on a record that already exists. For "home#feed", both home and
 * feed are marked, and names with no start record are skipped.
 */
package com.dalveren.alpha.alphastart.aspect;

import android.os.SystemClock;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Records start and end times; the page argument may hold several names separated by '#'.
 */
public final class AspectRecorder {

    public static final AspectRecordStore store = new AspectRecordStore();

    public static void markEnd(@NotNull String page, String tag) {
        AspectRecordStore store = AspectRecorder.store;
        Objects.requireNonNull(store);
        for (String name : page.split("#")) {
            AspectRecord record = store.records.get(name);
            // only the first end mark counts
            if (record != null && record.endTimeMillis <= 0L) {
                record.endTimeMillis = System.currentTimeMillis();
                record.endElapsedRealtime = SystemClock.elapsedRealtime();
                record.endUptimeMillis = SystemClock.uptimeMillis();
                record.endTags.add(tag);
            }
        }
    }

    public static void markStart(@NotNull  String page, String tag) {
        AspectRecordStore store = AspectRecorder.store;
        Objects.requireNonNull(store);
        for (String name : page.split("#")) {
            // A repeated start for the same name keeps the first record and its tag.
            if (!store.records.containsKey(name)) {
                AspectRecord record = new AspectRecord(name, tag);
                store.records.put(name, record);
            }
        }
    }
}
