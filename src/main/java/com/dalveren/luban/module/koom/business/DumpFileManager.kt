package com.dalveren.luban.module.koom.business

import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy
import java.io.File
import java.util.concurrent.locks.ReentrantLock

/** The directory of the heap dumps and the lock their writers and removers share. */
object DumpFileManager {

    private val lock = ReentrantLock()

    private val dumpDir by lazy { FileCacheService.create("koom", FileCacheStrategy.tempStrategy()) }

    fun dumpLock(): ReentrantLock = lock

    fun dumpDir(): FileCacheService = dumpDir

    /** Removes the dump [fileName] (a name in the dump directory or a full path). */
    fun delete(fileName: String): Boolean {
        lock.lock()
        try {
            val file = File(fileName).takeIf { it.isAbsolute } ?: File(dumpDir.cacheDir, fileName)
            return file.delete()
        } finally {
            lock.unlock()
        }
    }
}
