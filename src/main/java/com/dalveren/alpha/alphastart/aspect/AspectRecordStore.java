package com.dalveren.alpha.alphastart.aspect;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one record per name. AspectRecorder keeps a single static instance shared by all callers.
 */
public final class AspectRecordStore {
    /** Records keyed by name. */
    public ConcurrentHashMap<String, AspectRecord> records = new ConcurrentHashMap<>();

    /** The time the records are reported against; 0 when unset, and reset with them. */
    public long timestamp = 0L;
}
