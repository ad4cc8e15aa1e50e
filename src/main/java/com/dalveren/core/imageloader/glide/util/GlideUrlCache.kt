package com.dalveren.core.imageloader.glide.util

import android.content.Context
import android.os.FileObserver
import com.facebook.react.util.DispatchRunnable
import com.dalveren.luban.threads.ThreadPoolUtils
import java.io.File
import java.util.Collections

/**
 * Knows which entries one of Glide's disk caches in the app's cache directory holds. The cache
 * stores each entry in files named after the entry's key with a ".N" suffix, so the keys are the
 * file names before the first dot. The names present are read once on an IO thread (then the
 * directory is watched), and files created or deleted later add or remove their keys.
 */
class GlideUrlCache(context: Context, diskCacheName: String) {
    val directory = File(context.cacheDir, diskCacheName)

    val keys: MutableSet<String> = Collections.synchronizedSet(HashSet())

    val observer: FileObserver = object : FileObserver(directory.path, CREATE or MOVED_TO or DELETE or MOVED_FROM) {
        override fun onEvent(event: Int, path: String?) {
            path ?: return
            when (event and ALL_EVENTS) {
                CREATE, MOVED_TO -> keys.add(transform(path))
                DELETE, MOVED_FROM -> keys.remove(transform(path))
            }
        }
    }

    init {
        ThreadPoolUtils.executeIO(DispatchRunnable(this, 7))
    }

    /** The entries the cache holds now. */
    val cachedKeys: Set<String>
        get() = keys

    /** The key of a cache file: its name before the first dot. */
    fun transform(fileName: String): String = fileName.substringBefore('.')

    /** The cache key of a url whose SHA-256 is given as lowercase hex: the hex itself. */
    fun toCacheKey(sha256Hex: String): String = sha256Hex
}
