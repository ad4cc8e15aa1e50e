/*
 * Loads native libraries through LoadLibraryAction and records successes in the shared loadedLibs
 * map, so each name is loaded once. Failures are not recorded, so a later call tries the same name
 * again. The companion also keeps a preload name list, a task queue, a loading flag and a
 * single-thread executor.
 */
package com.dalveren.luban.base.basic

import android.annotation.SuppressLint
import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
class SoLoader {
    companion object {
        val instance = SoLoader()

        var loadedLibs = ConcurrentHashMap<String, Boolean>(30)
        private val loadTaskQueue: ConcurrentLinkedQueue<() -> Boolean> = ConcurrentLinkedQueue()
        private val isLoading = AtomicBoolean(false)
        val preloadLibs = arrayListOf(
            "mmkv",
            "reflect",
            "logger",
            "native-crash",
            "shadowhook",
            "bytehook",
            "NornTarget",
            "anr",
            "binder_call"
        )
        val loadExecutor = Executors.newSingleThreadExecutor(SoLoaderThreadFactory.instance)
    }

    fun loadLibrary(ctx: Context?, libName: String) : Boolean {
        // Serializes loads on this SoLoader, but the map is static, so other SoLoader objects
        // share the map and not the lock.
        synchronized(this) {
            try {
                // Only true is ever stored here, so a missing or false entry means the library
                // must still be loaded.
                if (loadedLibs.containsKey(libName) && loadedLibs[libName] == true) {
                    return true
                }
                val result = LoadLibraryAction.instance.invoke(ctx, libName)
                if (result) {
                    loadedLibs[libName] = true
                }
                return result
            } catch (e: Throwable) {
                return false
            }
        }
    }

    fun loadLibraryNoContext(libName: String): Boolean {
        return loadLibrary(null, libName)
    }
}
