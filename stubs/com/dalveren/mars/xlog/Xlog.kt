// Stands in for com.dalveren.mars.xlog.Xlog, the native xlog appender (a JNI library, "spxlog", not
// served): writes each line to a plain daily file "<prefix>_<yyyyMMdd>.xlog" in the log directory,
// cut to the entry size limit, and starts a new numbered file once the size limit is reached.
package com.dalveren.mars.xlog

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Xlog {
    private var logDir: File? = null
    private var prefix = "log"
    private var maxEntryBytes = 0
    private var maxFileSize = 0L
    private var consoleOpen = false
    private var writer: BufferedWriter? = null
    private var file: File? = null

    fun setMaxFileSize(instance: Long, size: Long) {
        maxFileSize = size
    }

    fun setConsoleLogOpen(instance: Long, open: Boolean) {
        consoleOpen = open
    }

    @Synchronized
    fun openAppender(mode: Int, level: Int, cacheDir: String, logDir: String, namePrefix: String, cacheDays: Int, maxEntryBytes: Int) {
        File(cacheDir).mkdirs()
        this.logDir = File(logDir).also { it.mkdirs() }
        this.prefix = namePrefix
        this.maxEntryBytes = maxEntryBytes
    }

    @Synchronized
    fun write(line: String) {
        val dir = logDir ?: return
        val entry = if (maxEntryBytes > 0 && line.length > maxEntryBytes) line.substring(0, maxEntryBytes) else line
        val target = currentFile(dir)
        if (target != file) {
            writer?.close()
            file = target
            writer = BufferedWriter(FileWriter(target, true))
        }
        writer?.apply {
            write(entry)
            newLine()
        }
        if (consoleOpen) println(entry)
    }

    @Synchronized
    fun appenderFlush(instance: Long, isSync: Boolean) {
        writer?.flush()
    }

    @Synchronized
    fun appenderClose() {
        writer?.close()
        writer = null
        file = null
    }

    private fun currentFile(dir: File): File {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        var index = 0
        var candidate = File(dir, "${prefix}_$day.xlog")
        while (maxFileSize > 0 && candidate.length() >= maxFileSize) {
            index++
            candidate = File(dir, "${prefix}_${day}_$index.xlog")
        }
        return candidate
    }
}
