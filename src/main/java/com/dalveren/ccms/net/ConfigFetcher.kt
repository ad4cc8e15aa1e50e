package com.dalveren.ccms.net

import android.os.SystemClock
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.storage.CcmsPreferenceStorage

/**
 * Pulls the first-generation modules into CcmsPreferenceStorage. The callback hears each module
 * whose nodes changed, with the keys that did (all of them for a module the server dropped).
 */
class ConfigFetcher internal constructor(
    private val storage: CcmsPreferenceStorage,
    private val request: CcmsRequest
) {

    constructor(config: CcmsConfig, storage: CcmsPreferenceStorage) : this(storage, CcmsRequest(config, HttpPostClient()))

    interface ConfigCallback {
        fun onModuleChanged(moduleName: String, nodeKeyList: MutableList<String>)
    }

    /** elapsedRealtime of the last pull that was answered; 0 before the first. */
    @Volatile
    private var lastPullTime = 0L

    /**
     * Without forceRefresh, a pull within MIN_INTERVAL_MS of the last answered one is skipped. A
     * failed pull changes nothing and is tried again on the next refresh.
     */
    @Synchronized
    fun refresh(callback: ConfigCallback, forceRefresh: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (!forceRefresh && lastPullTime != 0L && now - lastPullTime < MIN_INTERVAL_MS) {
            return
        }
        val result = request.pull(PATH, storage.store().snapshot().values) ?: return
        lastPullTime = now
        result.deletedModules.forEach { key ->
            val keys = storage.removeModule(key)
            if (keys.isNotEmpty()) {
                callback.onModuleChanged(key, keys)
            }
        }
        result.modules.forEach { module ->
            val changed = storage.saveModule(module)
            if (changed.isNotEmpty()) {
                callback.onModuleChanged(module.moduleKey, changed)
            }
        }
    }

    companion object {
        const val PATH = "/api/v1/config/pull"
        const val MIN_INTERVAL_MS = 60_000L
    }
}
