package com.dalveren.core.imageloader.glide.util

import android.content.Context
import java.io.File

/**
 * Looks into one of Glide's disk caches in the app's cache directory. The cache stores each entry
 * in files named after the entry's key with a ".N" suffix, so the keys present are the file names
 * before the first dot.
 */
class GlideUrlCache(context: Context, diskCacheName: String) {
    private val directory = File(context.cacheDir, diskCacheName)

    /** The keys of the entries the cache holds now; empty when the cache directory is missing. */
    val cachedKeys: Set<String>
        get() = directory.list()?.mapTo(HashSet()) { it.substringBefore('.') } ?: emptySet()

    /** The cache key of a url whose SHA-256 is given as lowercase hex: the hex itself. */
    fun toCacheKey(sha256Hex: String): String = sha256Hex
}
