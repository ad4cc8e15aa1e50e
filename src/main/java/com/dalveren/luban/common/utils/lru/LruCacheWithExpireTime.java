/*
 * Bounded key-value cache that evicts the least recently used key when full, and can drop each
 * entry after its own delay. The map holds the values, while the queue keeps the keys in use order
 * with the most recent at the tail. get, put and remove change both structures under the write
 * lock so that they stay in step. Expiry runs on a private scheduler or on a shared pool. A
 * per-key token lets each delayed task remove only the entry it was scheduled for.
 */
package com.dalveren.luban.common.utils.lru;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.threads.ThreadPoolUtils;
import com.dalveren.luban.toggle.ToggleFlags;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LruCacheWithExpireTime<K, V> {

    public final int maxSize;
    public final ConcurrentHashMap<K, V> cache;
    /**
     * Keys run from least recently used at the head to most recently used at the tail, and
     * eviction takes the head.
     */
    public final ConcurrentLinkedQueue<K> keyQueue;
    /**
     * Runs expiry tasks only when the shared-thread-pool toggle is off.
     */
    public final ScheduledExecutorService scheduler;
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public final Lock writeLock = rwLock.writeLock();
    public final Lock readLock = rwLock.readLock();
    /**
     * Holds the latest expiry token for each key. A delayed expire removes the entry only if its
     * token is still the stored one, so a key that is removed and put again is not dropped by the
     * older timer.
     */
    private final ConcurrentHashMap<K, Object> expireTokens = new ConcurrentHashMap<>();

    public LruCacheWithExpireTime(int maxSize) {
        // Negative sizes are rejected. Zero is allowed, but with zero put never stores anything.
        if (maxSize < 0) {
            throw new IllegalArgumentException("Illegal max capacity: " + maxSize);
        }
        this.maxSize = maxSize;
        this.cache = new ConcurrentHashMap<>(maxSize);
        this.keyQueue = new ConcurrentLinkedQueue<>();
        // Allows up to three core threads, and each one ends after 60 idle seconds, so an idle
        // cache keeps no threads.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(3);
        executor.setKeepAliveTime(60L, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        this.scheduler = executor;
    }

    /**
     * Returns null for a missing key, and also when an error is caught and logged. A hit marks the
     * key as most recently used.
     */
    public final V get(K k) {
        V v;
        writeLock.lock();
        try {
            if (!cache.containsKey(k)) {
                v = null;
            } else {
                // The queue is reordered, so the write lock is held to keep concurrent reads
                // from interleaving the remove and add.
                moveToTailOfQueue(k);
                v = cache.get(k);
            }
            return v;
        } catch (Throwable th) {
            LLog.INSTANCE.error("LruCacheWithExpireTime", "LruCacheWithExpireTime get failed, " + th.getMessage());
            return null;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Callers hold the write lock. ConcurrentLinkedQueue.remove scans linearly, so each hit costs
     * time in proportion to the number of keys.
     */
    public final void moveToTailOfQueue(K k) {
        try {
            keyQueue.remove(k);
            keyQueue.add(k);
        } catch (Throwable th) {
            LLog.INSTANCE.error("LruCacheWithExpireTime", "LruCacheWithExpireTime moveToTailOfQueue failed, " + th.getMessage());
        }
    }

    /**
     * Adds the key only if it is absent; an existing key keeps its value and its expiry. For
     * example, with maxSize 2 holding a then b, putting c evicts a and leaves b and c.
     */
    public final void put(K k, V v, long expireMillis) {
        writeLock.lock();
        try {
            if (!cache.containsKey(k)) {
                if (cache.size() == maxSize) {
                    removeOldestKey();
                }
                // Checked again because eviction from an empty queue, as happens with maxSize 0,
                // frees no room, and then nothing is added.
                if (cache.size() != maxSize) {
                    keyQueue.add(k);
                    cache.put(k, v);
                    // A delay of zero or less means no expiry. Any stale token for the key is
                    // dropped so that an earlier timer can't remove this new entry.
                    if (expireMillis > 0) {
                        Object token = new Object();
                        expireTokens.put(k, token);
                        if (!ToggleFlags.useSharedThreadPool) {
                            // The delayed task removes the entry only if it is still the one put here.
                            scheduler.schedule(() -> expire(k, token), expireMillis, TimeUnit.MILLISECONDS);
                        } else {
                            ThreadPoolUtils.executeDelayed(() -> expire(k, token), expireMillis, TimeUnit.MILLISECONDS);
                        }
                    } else {
                        expireTokens.remove(k);
                    }
                }
            }
        } catch (Throwable th) {
            LLog.INSTANCE.error("LruCacheWithExpireTime", "LruCacheWithExpireTime put failed, " + th.getMessage());
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Leaves the key's expiry token in place. A pending timer for the key then finds the entry
     * gone and returns null.
     */
    public final V remove(K k) {
        V v;
        writeLock.lock();
        try {
            if (!cache.containsKey(k)) {
                v = null;
            } else {
                keyQueue.remove(k);
                v = cache.remove(k);
            }
            return v;
        } catch (Throwable th) {
            LLog.INSTANCE.error("LruCacheWithExpireTime", "LruCacheWithExpireTime remove failed, " + th.getMessage());
            return null;
        } finally {
            writeLock.unlock();
        }
    }

    private V expire(K k, Object token) {
        writeLock.lock();
        try {
            // The write lock is reentrant, so calling remove while already holding it does not
            // block.
            return expireTokens.remove(k, token) ? remove(k) : null;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * put calls this under the write lock. An empty queue evicts nothing.
     */
    public final void removeOldestKey() {
        try {
            K poll = keyQueue.poll();
            if (poll != null) {
                cache.remove(poll);
            }
        } catch (Throwable th) {
            LLog.INSTANCE.error("LruCacheWithExpireTime", "LruCacheWithExpireTime removeOldestKey failed, " + th.getMessage());
        }
    }
}
