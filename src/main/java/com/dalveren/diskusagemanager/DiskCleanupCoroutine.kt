/*
 * Runs one disk cleanup pass, and returns early when the interval checker rejects the last cleanup
 * time. Otherwise it decides whether storage is low and lets each callback clean its directories
 * when storage is low or the callback asks for active cleaning. Directory sizes are measured first
 * and recorded with the time the cleanup took. At the end the stored storage info is removed, the
 * cleanup time is stamped and the guard's metadata is saved, all through the dispatcher's data
 * store.
 */
package com.dalveren.diskusagemanager

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.diskusagemanager.data.StorageInfo
import com.dalveren.diskusagemanager.datastore.StorageInfoTypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class DiskCleanupCoroutine(
    private val warningDispatcher: DiskWarningDispatcher,
    private val shouldWarn: (suspend () -> Boolean)?,
    private val sizeCalculator: ((String) -> Long?)?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val lastCleanupTime = warningDispatcher.dataStore.store.getLong("last_cleanup_time")
        val config = warningDispatcher.config
        // The checker gets the last cleanup time with the configured cooldown and unit; a false
        // result ends the run without touching any stored state.
        if (!warningDispatcher.cleanupIntervalChecker.f(
                lastCleanupTime,
                config.cleanupCooldown,
                config.cleanupCooldownTimeUnit
            )
        ) {
            AppLogger.log("[Disk Usage Manager] - Recently cleaned, cleanup skipped")
            return
        }

        val dataStore = warningDispatcher.dataStore
        // If the stored string can't be deserialized, storageInfo becomes null instead of failing
        // the run.
        val storageInfo: StorageInfo? = try {
            dataStore.serializer.h(
                dataStore.store.getString("storage_info"),
                StorageInfoTypeToken().type
            ) as StorageInfo?
        } catch (ex: Exception) {
            null
        }
        // A shouldWarn callback overrides the stored figures. Without it, storage is low when the
        // used fraction exceeds warningStoragePercentage or free space is below disSpaceLeft.
        // Example: total 100 and free 15 give 0.85, which counts as low when the threshold is 0.8.
        val isLowOnStorage: Boolean = run {
            shouldWarn?.invoke() ?: run {
                if (storageInfo != null) {
                    ((storageInfo.totalSpace - storageInfo.freeSpace).toDouble() / storageInfo.totalSpace) > config.warningStoragePercentage || storageInfo.freeSpace < config.disSpaceLeft
                } else {
                    false
                }
            }
        }

        warningDispatcher.disableCallbackGuard.let {
            if (it.shouldLoadMeta()) {
                it.loadMeta()
            }
        }

        // Passed to updateCallbackSize for every callback, then read back as the before size of
        // each directory.
        val sizeCache = HashMap<String, Long?>()
        // Iterates over a copy of the callbacks. Once the scope stops being active, each remaining
        // callback is skipped, but the final bookkeeping still runs.
        warningDispatcher.cleanUpCallbacks.toList().forEach { cb ->
            if (!scope.isActive) {
                return@forEach
            }

            val shouldCleanup = cb.shouldCleanActively()
            try {
                if (isLowOnStorage || shouldCleanup) {
                    val startCalculateTime = System.currentTimeMillis()
                    warningDispatcher.updateCallbackSize(
                        cb.directories,
                        storageInfo,
                        sizeCache,
                        sizeCalculator
                    )
                    val totalSizeCalTime = System.currentTimeMillis() - startCalculateTime

                    val cleanupLevel = if (isLowOnStorage) {
                        CleanupLevel.LowStorageLevel
                    } else if (shouldCleanup) {
                        CleanupLevel.RoutineLevel
                    } else {
                        CleanupLevel.RoutineLevel
                    }
                    val startTime = System.currentTimeMillis()
                    cb.cleanup(cleanupLevel)
                    val totalSpentTime = System.currentTimeMillis() - startTime

                    AppLogger.log("[Disk Usage Manager] $cleanupLevel [${cb.name}: ${cb.directories}] executed for : $totalSpentTime ms")

                    cb.directories.forEach { dir ->
                        warningDispatcher.storageInfoReader.recordCleanup(
                            name = cb.name,
                            cleanTarget = dir,
                            cleanupSpendMs = totalSpentTime,
                            beforeSize = sizeCache[dir],
                            sizeCalculator = sizeCalculator,
                            calculateSpendMs = totalSizeCalTime,
                            cleanupLevel = cleanupLevel
                        )
                    }
                }
            } catch (ex: Exception) {
                // A failure in one callback is logged and the loop moves on to the next one.
                AppLogger.log("[Disk Usage Manager] [${cb.name}: ${cb.directories}] failed : $ex")
            }
        }

        warningDispatcher.dataStore.store.remove("storage_info")
        warningDispatcher.dataStore.store.set(
            "last_cleanup_time",
            ResolutionCache(System.currentTimeMillis())
        )

        warningDispatcher.disableCallbackGuard.saveMeta()
    }
}
