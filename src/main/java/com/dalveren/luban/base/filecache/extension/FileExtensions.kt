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

/** A new empty file in this cache's directory ([FileCacheService.createCacheFile]); null when it can't be made. */
fun FileCacheService.createFile(prefix: String?, suffix: String, expireDays: Int = 0): File? =
    runCatching { createCacheFile(prefix, suffix, expireDays) }.getOrNull()
