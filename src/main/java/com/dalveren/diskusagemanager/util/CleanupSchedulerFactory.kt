package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.DiskUsageController
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.diskusagemanager.datastore.DiskUsageDataStore
import java.util.concurrent.CopyOnWriteArrayList

/** Makes the controller of a cleanup strategy; null for a level that is no strategy. */
class CleanupSchedulerFactory {
    fun createControllerByStrategy(
        dataStore: DiskUsageDataStore,
        config: CleanupConfig,
        strategy: CleanupLevel
    ): DiskUsageController? = when (strategy) {
        CleanupLevel.WarningStrategy, CleanupLevel.PeriodicStrategy -> StrategyController(strategy)
        else -> null
    }

    /** Holds a strategy's callbacks and folder size provider until its cleanup is cancelled. */
    class StrategyController(val strategy: CleanupLevel) : DiskUsageController {
        val callbacks: MutableList<DiskUsageManager.DiskCleanUpCallback> = CopyOnWriteArrayList()

        var folderSizeProvider: ((String) -> Long?)? = null
            private set

        override fun setFolderSizeProvider(folderSizeProvider: Function1<in String, Long>) {
            this.folderSizeProvider = { folderSizeProvider.invoke(it) }
        }

        override fun addCleanUpCallback(cleanUpCallback: DiskUsageManager.DiskCleanUpCallback) {
            callbacks.add(cleanUpCallback)
        }

        /** Cancels the strategy's pending cleanup: its callbacks are dropped. */
        override fun cleanUp() {
            callbacks.clear()
        }
    }
}
