/*
 * Keeps a process-wide cache from an Int key to a QueueTimeInfo, which is created the first time
 * that key is looked up.
 */
package com.dalveren.lib.integrate.utils

import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.dalveren.lib.integrate.config.QueueTimeInfo
import java.util.concurrent.TimeUnit

object QueueTimeInfoCache {

    /**
     * Entries expire 10 seconds after being written, so a later get creates a new QueueTimeInfo
     * with fresh timestamps.
     */
    val cache: LoadingCache<Int, QueueTimeInfo> = CacheBuilder
        .newBuilder()
        .expireAfterWrite(10, TimeUnit.SECONDS)
        .build(
            object : CacheLoader<Int, QueueTimeInfo>() {
                override fun load(key: Int): QueueTimeInfo {
                    return QueueTimeInfo()
                }
            }
        )
}
