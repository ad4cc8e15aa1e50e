package com.dalveren.ccms.storage

import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.CcmsModule
import com.dalveren.ccms.net.DownloadDispatcher
import java.util.LinkedHashMap
import java.util.concurrent.Executor

/**
 * The first-generation store, used until the sync service has filled the v2 one: modules pulled by
 * ConfigFetcher, kept in shared preferences, and the dispatcher for files fetched on request.
 */
class CcmsPreferenceStorage(
    factory: StorageFactory,
    executor: Executor,
    config: CcmsConfig,
    dirPath: String
) : ModuleStorage(factory, "ccms") {

    val downloadDispatcher = DownloadDispatcher(dirPath, executor, config)

    /** The modules held, by key, in key order. */
    fun getSnapshot(): Snapshot {
        val modules = LinkedHashMap<String, CcmsModule>()
        store().snapshot().keys.forEach { key -> getModule(key)?.let { modules[key] = it } }
        return Snapshot(modules)
    }

    class Snapshot(private val modules: Map<String, CcmsModule>) {
        fun getModuleMap(): Map<String, CcmsModule> = modules
    }
}
