package com.dalveren.luban.common.utils.extra;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra info kept for reports: timed entries, latest-ending first once ExtraInfoCollector has
 * brought it up to date.
 */
public final class ExtraInfoRecord {
    public final List<Entry> entries = new ArrayList<>();

    /** One timed piece of extra info: its name, when it started and how long it lasted (ms). */
    public static final class Entry {
        public final String name;
        public final long startTime;
        public final long duration;

        public Entry(String name, long startTime, long duration) {
            this.name = name;
            this.startTime = startTime;
            this.duration = duration;
        }
    }
}
