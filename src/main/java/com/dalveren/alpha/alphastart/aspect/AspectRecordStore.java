package com.dalveren.alpha.alphastart.aspect;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one record per name. AspectRecorder keeps a single static instance shared by all callers.
 */
public final class AspectRecordStore {
    /** Records keyed by name. */
    public ConcurrentHashMap<String, AspectRecord> records = new ConcurrentHashMap<>();

    public long count = 0L;
}
