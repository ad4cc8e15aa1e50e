package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.diskusagemanager.data.CleanupSummary
import com.dalveren.diskusagemanager.data.FolderRecord
import com.dalveren.diskusagemanager.data.Mapping
import com.dalveren.diskusagemanager.datastore.StorageInfoCodec
import java.io.File

/** Collects what each cleanup did to each folder, for the pass's summary. */
class StorageInfoReader(private val codec: StorageInfoCodec) {
    private val fileCounts = HashMap<String, Long>()
    private val records = ArrayList<FolderRecord>()

    /** Notes how many files a folder holds before its cleanup. */
    @Synchronized
    fun recordFileCount(directory: String) {
        fileCounts[directory] = DiskSizeCalculator.fileCount(File(directory))
    }

    /**
     * Records one folder's cleanup. The size after comes from sizeCalculator, else from summing
     * the folder; an unknown size before counts as 0.
     */
    @Synchronized
    fun recordCleanup(
        name: String,
        cleanTarget: String,
        cleanupSpendMs: Long,
        beforeSize: Long?,
        sizeCalculator: ((String) -> Long?)?,
        calculateSpendMs: Long,
        cleanupLevel: CleanupLevel
    ) {
        val afterSize = sizeCalculator?.invoke(cleanTarget) ?: DiskSizeCalculator.sizeOf(File(cleanTarget))
        records.add(
            FolderRecord(
                directory = cleanTarget,
                stats = FolderRecord.Stats(
                    sizeBeforeCleanup = beforeSize ?: 0L,
                    sizeAfterCleanup = afterSize,
                    fileCountBeforeCleanup = fileCounts[cleanTarget] ?: 0L,
                    fileCountAfterCleanup = DiskSizeCalculator.fileCount(File(cleanTarget)),
                    cleanupDuration = cleanupSpendMs + calculateSpendMs
                ),
                cleanupType = typeName(cleanupLevel)
            )
        )
    }

    /** The records since the last summary, with the feature mappings; starts a new summary. */
    @Synchronized
    fun takeSummary(mappings: List<Mapping>): CleanupSummary {
        val summary = CleanupSummary(ArrayList(records), mappings)
        records.clear()
        fileCounts.clear()
        return summary
    }

    companion object {
        fun typeName(level: CleanupLevel): String =
            if (level == CleanupLevel.LowStorageLevel) "Extreme cleanup" else "Routine cleanup"
    }
}
