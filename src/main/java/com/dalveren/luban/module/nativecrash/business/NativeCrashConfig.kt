package com.dalveren.luban.module.nativecrash.business

import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy

/**
 * Where the native crash monitor keeps its crashes: one directory per crash (its portal .json, the
 * tombstone "log_fd_memory.txt" and the Java side's log ending in [LOG_FILE_SUFFIX]) under
 * [crashDir], until NativeCrashConverter turns them into reports.
 */
class NativeCrashConfig private constructor() {

    private val crashCache = FileCacheService.create("native_crash", FileCacheStrategy.nativeStrategy())

    /** The directory holding the crash directories of earlier runs. */
    fun crashDir(): String = crashCache.cacheDir.path

    companion object {
        /** The name ending of the Java-side log written beside a native crash. */
        const val LOG_FILE_SUFFIX = ".log"

        private val INSTANCE = NativeCrashConfig()

        @JvmStatic
        fun instance(): NativeCrashConfig = INSTANCE
    }
}
