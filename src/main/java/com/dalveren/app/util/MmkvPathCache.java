/*
 * Keeps path entries, each a key, a path and an update time, in an MMKV store named
 * path_cache_file as Gson JSON, and mirrors them in an in-memory concurrent map. init loads every
 * stored entry into the map once, and save writes a single entry to the store.
 */
package com.dalveren.app.util;

import com.google.gson.Gson;
import com.dalveren.app.apm.LuBanMgr;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import util.ReplyStringUtil;
import outline.text.MessageFormatter;

public final class MmkvPathCache {
    public static final ConcurrentHashMap<String, PathEntry> cache = new ConcurrentHashMap<>();
    public static final Object lock = new Object();
    public static volatile MMKV mmkv;
    /**
     * Stays false when MMKV has no root dir, so a later init call tries again.
     */
    public static volatile boolean initialized = false;
    public static final Gson gson = new Gson();

    public static final class PathEntry {
        public final String key;
        public final String path;
        public final long updatedTime;

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Path{key='");
            MessageFormatter.appendField(builder, this.key, '\'', ", path='");
            MessageFormatter.appendField(builder, this.path, '\'', ", updatedTime=");
            return ReplyStringUtil.build(builder, this.updatedTime, '}');
        }

        public PathEntry(String key, String path, long updatedTime) {
            this.key = key;
            this.path = path;
            this.updatedTime = updatedTime;
        }
    }

    public static void reportError(Throwable th) {
        LuBanMgr.getNonFatalTracker().reportException(th);
    }

    public static long defaultExpiryMillis() {
        // 43200 minutes is 30 days, or 2,592,000,000 ms; the result is a long, so it does not
        // overflow int.
        return TimeUnit.MINUTES.toMillis(43200L);
    }

    public static void init() {
        // Double-checked locking: once the volatile flag is set, the lock is skipped, and the
        // inner check stops two threads that both passed the outer check from loading twice.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    initialized = loadAll();
                }
            }
        }
    }

    public static boolean loadAll() {
        // When MMKV has no root dir nothing is opened and false is returned.
        String rootDir = MMKV.getRootDir();
        if (rootDir == null) {
            return false;
        }
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID("path_cache_file");
        }
        if (mmkv.allKeys() == null) {
            return true;
        }
        // Each stored JSON string is decoded into a PathEntry and put under its store key,
        // replacing any map entry with the same key.
        for (String entryKey : mmkv.allKeys()) {
            PathEntry pathEntry = gson.fromJson(mmkv.decodeString(entryKey), PathEntry.class);
            cache.put(entryKey, pathEntry);
        }
        return true;
    }

    /**
     * Writes only to MMKV, not to the in-memory map, so the entry appears in cache only after a
     * later load. When MMKV has no root dir nothing is written.
     */
    public static void save(PathEntry pathEntry) {
        String rootDir = MMKV.getRootDir();
        if (rootDir != null) {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID("path_cache_file");
            }
            mmkv.putString(pathEntry.key, gson.toJson(pathEntry));
        }
    }
}
