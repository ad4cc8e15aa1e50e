package com.dalveren.app.util.performance.internal

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import me.lwn.library.globalcontext.GlobalContext

/**
 * Writes the startup performance logs off the main thread, one file after another, into
 * "perf_log" under the app's external files dir (its files dir when there is none).
 */
object PerfLogExecutor {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The names of the log files written, newest first. */
    @JvmField
    val recentFiles = LinkedBlockingDeque<String>()

    @JvmStatic
    fun getBaseDir(): String {
        val context = GlobalContext.getContext()
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, "perf_log").absolutePath
    }
}
