package com.dalveren.luban.base.filecache.service

import android.content.Context
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy
import com.dalveren.luban.common.utils.context.AppContextHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * A directory of the monitor's files under the app's cache dir ("luban/[name]"), kept by its
 * [strategy]. The monitor sets the companion's context once at start.
 */
class FileCacheService(val name: String, val strategy: FileCacheStrategy) {

    /** The directory; it is made by ensureDir, not here. */
    val cacheDir: File
        get() = File(File((appContext ?: AppContextHolder.appContext)?.cacheDir ?: File("."), ROOT), name)

    /** [cacheDir], under the names the monitor's modules read it by. */
    val rootDir: File get() = cacheDir

    fun cacheDir(): File = cacheDir

    fun dir(): File = cacheDir

    /**
     * A new empty file "[prefix]_time_n.[suffix]" in the directory, after removing the files older
     * than [expireDays] (or the strategy's days when 0) and the oldest beyond the strategy's count.
     */
    internal fun newFile(prefix: String?, suffix: String, expireDays: Int): File {
        val dir = cacheDir
        dir.mkdirs()
        trim(dir, if (expireDays > 0) expireDays else strategy.expireDays)
        val file = File(dir, "${prefix ?: name}_${System.currentTimeMillis()}_${counter.incrementAndGet()}.$suffix")
        file.createNewFile()
        return file
    }

    private fun trim(dir: File, days: Int) {
        val files = dir.listFiles()?.filter { it.isFile } ?: return
        val oldest = System.currentTimeMillis() - days * DAY_MILLIS
        val kept = files.filter { it.lastModified() >= oldest || !it.delete() }
        kept.sortedByDescending { it.lastModified() }
            .drop((strategy.maxFiles - 1).coerceAtLeast(0))
            .forEach { it.delete() }
    }

    companion object {
        private const val ROOT = "luban"
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private val counter = AtomicInteger()

        @Volatile
        @JvmStatic
        var initialized = false

        @Volatile
        @JvmStatic
        var isDebug = false

        @Volatile
        @JvmStatic
        var appContext: Context? = null

        @Volatile
        @JvmStatic
        var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

        @JvmStatic
        fun create(name: String, strategy: FileCacheStrategy): FileCacheService = FileCacheService(name, strategy)

        /** [create], under the names the monitor's modules call. */
        fun getCacheDir(name: String, strategy: FileCacheStrategy): FileCacheService = create(name, strategy)

        fun getCache(name: String, strategy: FileCacheStrategy): FileCacheService = create(name, strategy)
    }
}

/** The other names the monitor's modules give a cache directory. */
typealias FileCacheDir = FileCacheService

typealias FileCache = FileCacheService

typealias FileCacheManager = FileCacheService
