/*
 * Builds the disk usage pipeline around one DiskWarningDispatcher and exposes it to the app.
 * runCleanup starts the dispatcher's cleanup coroutine, addCallback hands a callback to the
 * warning scheduler and records it with the dispatcher, and setStorageInfo serializes storage
 * figures under the key the cleanup pass reads. Two schedulers are created from the same config,
 * one for the warning strategy and one for the periodic strategy, and either may be null. A
 * calculator set through setSizeCalculator is shared with both schedulers and with later cleanup
 * runs.
 */
package com.dalveren.diskusagemanager

import android.content.Context
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.diskusagemanager.data.StorageInfo
import com.dalveren.diskusagemanager.datastore.CleanupTimeStore
import com.dalveren.diskusagemanager.datastore.DiskUsageDataStore
import com.dalveren.diskusagemanager.datastore.StorageInfoCodec
import com.dalveren.diskusagemanager.util.CleanupScope
import com.dalveren.diskusagemanager.util.CleanupSchedulerFactory
import com.dalveren.diskusagemanager.util.CleanupTimeChecker
import com.dalveren.diskusagemanager.util.DiskSizeCalculator
import com.dalveren.diskusagemanager.util.StorageInfoReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okio.v

class DiskUsageManagerImpl(
    baseContext: BaseContext,
    cleanupConfig: CleanupConfig
) : DiskUsageManager {

    private val scheduler: DiskUsageController?
    private val periodicScheduler: DiskUsageController?

    private val cleanupScope = CleanupScope()
    private val dataStore = DiskUsageDataStore(baseContext)
    private val warningDispatcher: DiskWarningDispatcher

    private var sizeCalculator: ((String) -> Long?)? = null

    /**
     * The codec and the cleanup time store are created once and shared by the size calculator,
     * reader and checker, so all three work on the same instances.
     */
    init {
        val storageInfoCodec = StorageInfoCodec()
        val cleanupTimeStore = CleanupTimeStore()
        val diskSizeCalculator = DiskSizeCalculator(
            cleanupScope,
            storageInfoCodec,
            cleanupTimeStore,
            cleanupConfig.apiType
        )
        val storageInfoReader = StorageInfoReader(storageInfoCodec)
        val cleanupTimeChecker = CleanupTimeChecker(cleanupTimeStore)
        warningDispatcher = DiskWarningDispatcher(
            cleanupConfig,
            storageInfoReader,
            cleanupScope,
            diskSizeCalculator,
            dataStore,
            cleanupTimeChecker,
            v()
        )

        scheduler = CleanupSchedulerFactory(
        ).createControllerByStrategy(
            dataStore,
            cleanupConfig,
            CleanupLevel.WarningStrategy
        )

        periodicScheduler = CleanupSchedulerFactory(
        ).createControllerByStrategy(
            dataStore,
            cleanupConfig,
            CleanupLevel.PeriodicStrategy
        )
    }

    /**
     * The calculator passed is whichever one is set at this moment; a calculator set later reaches
     * only subsequent runs. Exceptions are logged and not rethrown.
     */
    fun runCleanup(context: Context) {
        try {
            warningDispatcher.startCoroutine(sizeCalculator)
        } catch (ex: Exception) {
            AppLogger.log("Cleanup job cancel exception : $ex")
        } catch (ex: Throwable) {
            AppLogger.log("Cleanup job exception : $ex")
        }
    }

    fun addCallback(
        context: Context,
        diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback
    ) {
        scheduler?.addCleanUpCallback(diskCleanUpCallback)
        addCallbackToRegistry(context, diskCleanUpCallback)
    }

    fun setSizeCalculator(api: (String) -> Long?) {
        this.sizeCalculator = api
        scheduler?.setFolderSizeProvider(api)
        periodicScheduler?.setFolderSizeProvider(api)
    }

    fun cancelCleanup(context: Context) {
        scheduler?.cleanUp()
    }

    /**
     * Returns 0 both when no calculator is set and when the calculator returns null for the path.
     */
    override fun calculateDiskSize(path: String): Long = this.sizeCalculator?.let { api ->
        api.invoke(path)
    } ?: 0L

    fun setStorageInfo(storageInfo: StorageInfo) {
        // Serialization and the write run on the IO dispatcher in cleanupScope, so this call
        // returns before the value is stored.
        cleanupScope.async(Dispatchers.IO) {
            val json = dataStore.serializer.o(storageInfo)
            dataStore.store.set("storage_info", ResolutionCache(json))
        }
    }

    fun addCallbackToRegistry(context: Context, diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback) {
        warningDispatcher.directoryRecorder.record(
            diskCleanUpCallback.name,
            diskCleanUpCallback.directories
        )
        // A fresh list iterator sits at index 0, so the callback is inserted at the front of the
        // list.
        warningDispatcher.cleanUpCallbacks.listIterator().add(diskCleanUpCallback)
    }
}
