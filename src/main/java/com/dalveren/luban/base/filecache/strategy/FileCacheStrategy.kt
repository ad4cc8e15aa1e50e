package com.dalveren.luban.base.filecache.strategy

import java.io.File

/**
 * How long the files of a cache directory are kept: files older than [expireDays] are removed when
 * the cache makes a new file, and at most [maxFiles] of the newest stay.
 */
class FileCacheStrategy(val expireDays: Int, val maxFiles: Int) {

    companion object {
        /** Report files: a week, 50 files. */
        @JvmStatic
        fun defaultStrategy() = FileCacheStrategy(7, 50)

        /** Working files of one conversion: a day, 10 files. */
        @JvmStatic
        fun tempStrategy() = FileCacheStrategy(1, 10)

        /** Native crash and ANR reports waiting to be sent: two weeks, 20 files. */
        @JvmStatic
        fun nativeStrategy() = FileCacheStrategy(14, 20)

        /** Removes [dir] with everything in it; true when nothing of it is left. */
        @JvmStatic
        fun deleteDir(dir: File): Boolean = dir.deleteRecursively()
    }
}

/** The other names the monitor's modules give the strategies. */
typealias FileCacheStrategies = FileCacheStrategy

typealias CacheStrategies = FileCacheStrategy
