package com.dalveren.luban.base.filecache.extension

import com.dalveren.luban.base.filecache.service.FileCacheService
import java.io.BufferedWriter
import java.io.File

/** Makes this directory with its parents; true when it exists afterwards. */
fun File.ensureDir(): Boolean = isDirectory || mkdirs()

/**
 * Writes this file through [block] (replacing what it held), making its directory first. A failure
 * goes to [onError] and gives false.
 */
fun File.writeFile(block: (BufferedWriter) -> Unit, onError: (Throwable) -> Unit = {}): Boolean =
    try {
        parentFile?.ensureDir()
        bufferedWriter().use { block(it) }
        true
    } catch (t: Throwable) {
        onError(t)
        false
    }

/** Reads this file's text and hands it to [block]; a failure goes to [onError] and gives false. */
fun File.read(block: (String) -> Unit, onError: (Throwable) -> Unit = {}): Boolean =
    try {
        block(readText())
        true
    } catch (t: Throwable) {
        onError(t)
        false
    }

/** Other names of [ensureDir]. */
fun File.prepareDirectory(): Boolean = ensureDir()

fun File.ensureExists(): Boolean = ensureDir()

fun File.ensureDirectory(): Boolean = ensureDir()

/** This file's text (UTF-8). */
fun File.readText(): String = readText(Charsets.UTF_8)

fun File.readFileContent(): String = readText()

/** [writeFile] with no error handler. */
fun File.writeText(block: (BufferedWriter) -> Unit): Boolean = writeFile(block)

fun File.writeBuffered(block: (BufferedWriter) -> Unit): Boolean = writeFile(block)

/**
 * A new empty file "[prefix]_time_n.[suffix]" in this cache's directory, after removing the files
 * older than [expireDays] (or the strategy's days when 0) and the oldest beyond the strategy's count.
 */
fun FileCacheService.createCacheFile(prefix: String?, suffix: String, expireDays: Int = 0): File =
    newFile(prefix, suffix, expireDays)

/** [createCacheFile]; null when the file can't be made. */
fun FileCacheService.createFile(prefix: String?, suffix: String, expireDays: Int = 0): File? =
    runCatching { createCacheFile(prefix, suffix, expireDays) }.getOrNull()

/** Writes the monitor's report files. */
object FileCacheManager {
    fun writeToFile(file: File, block: (BufferedWriter) -> Unit, onError: (Throwable) -> Unit): Boolean =
        file.writeFile(block, onError)
}

/** Names the monitor's files by the time they are made. */
object FileNameHelper {
    val timeFormatter: TimeFormatter = TimeFormatter

    /** The cache clock, read as text. */
    object TimeFormatter {
        fun currentTime(): String = CacheTimeHelper.timeProvider.currentTime().toString()
    }
}
