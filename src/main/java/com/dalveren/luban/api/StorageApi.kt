/*
 * Passes storage requests through to the storage module: forced collection, path trimming, folder
 * size queries, a listener and HTTP cache folders. Every method resolves the module again via
 * api(), which falls back to NoOpStorageModuleApi in release builds. Results such as
 * getFolderDiskSize then come from that no-op object when no module exists, while debug builds
 * throw to the caller instead.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.storage.NoOpStorageModuleApi
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.StorageInfoListener
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

class StorageApi : BaseModuleApi<StorageModuleApi>() {

    @Keep
    fun forceCollect() {
        api().forceCollect()
    }

    @Keep
    fun trimPath(fullPath: String): String {
        return api().trimPath(fullPath)
    }

    @Keep
    fun getFolderDiskSize(folderPath: String): Long {
        return api().getFolderDiskSize(folderPath)
    }

    @Keep
    fun setStorageInfoListener(listener: StorageInfoListener) {
        // Nothing is stored here; each call hands the listener to whichever module api() resolves
        // at that moment.
        api().setListener(listener)
    }

    @Keep
    fun addHttpCacheDirs(vararg dirs: File) {
        // An empty call returns before api() runs, so it never triggers the debug-build throw for
        // a missing module.
        if (dirs.isNotEmpty()) {
            api().addHttpCacheDirs(dirs.asList())
        }
    }

    internal override fun api(): StorageModuleApi {
        // Loaded module first, then the registered factory; debug builds fail fast when neither exists
        var found: Any? = null
        try {
            found = SpearLoader.load(StorageModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (found == null) {
            if (AppContextHolder.isDebug) {
                found = SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                if (found == null) {
                    throw RuntimeException(
                        f.b(
                            StorageModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                var created: StorageModuleApi? = null
                try {
                    created = SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                } catch (t: Throwable) {
                }
                found = created
            }
        }
        return found as StorageModuleApi? ?: NoOpStorageModuleApi()
    }
}
