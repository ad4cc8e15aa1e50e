package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.Mapping
import com.dalveren.diskusagemanager.data.StorageInfo
import com.dalveren.diskusagemanager.datastore.DiskUsageDataStore
import com.dalveren.diskusagemanager.util.CleanupScope
import com.dalveren.diskusagemanager.util.CleanupTimeChecker
import com.dalveren.diskusagemanager.util.DiskSizeCalculator
import com.dalveren.diskusagemanager.util.StorageInfoReader
import java.util.Collections
import kotlinx.coroutines.launch
import okio.v

/**
 * Runs the cleanup passes: holds the registered callbacks and the folders each feature owns, and
 * after each pass hands the summary to the config's summary callback.
 */
internal class DiskWarningDispatcher(
    val config: CleanupConfig,
    val storageInfoReader: StorageInfoReader,
    private val cleanupScope: CleanupScope,
    private val diskSizeCalculator: DiskSizeCalculator,
    val dataStore: DiskUsageDataStore,
    val cleanupIntervalChecker: CleanupTimeChecker,
    val disableCallbackGuard: v
) {
    val cleanUpCallbacks: MutableList<DiskUsageManager.DiskCleanUpCallback> =
        Collections.synchronizedList(ArrayList())

    val directoryRecorder = DirectoryRecorder()

    /**
     * Puts each directory's size before cleanup into sizeCache: the snapshot's size when it lists
     * the directory, else a measured one.
     */
    fun updateCallbackSize(
        directories: List<String>,
        storageInfo: StorageInfo?,
        sizeCache: MutableMap<String, Long?>,
        sizeCalculator: ((String) -> Long?)?
    ) {
        for (dir in directories) {
            sizeCache[dir] = storageInfo?.sizeOf(dir) ?: diskSizeCalculator.calculate(dir, sizeCalculator)
            storageInfoReader.recordFileCount(dir)
        }
    }

    /** Starts one cleanup pass in the cleanup scope and returns at once. */
    fun startCoroutine(sizeCalculator: ((String) -> Long?)?) {
        cleanupScope.launch {
            DiskCleanupCoroutine(this@DiskWarningDispatcher, null, sizeCalculator).invoke(this)
            val summary = storageInfoReader.takeSummary(directoryRecorder.mappings())
            if (summary.folderRecords.isNotEmpty()) {
                config.summaryCallback?.invoke(summary)
            }
        }
    }

    /** The folders each feature registered, by feature name. */
    class DirectoryRecorder {
        private val folders = LinkedHashMap<String, List<String>>()

        @Synchronized
        fun record(name: String, directories: List<String>) {
            folders[name] = directories
        }

        @Synchronized
        fun mappings(): List<Mapping> = folders.map { Mapping(it.key, it.value) }
    }
}
