package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.datastore.CleanupTimeStore
import com.dalveren.diskusagemanager.datastore.StorageInfoCodec
import java.io.File

/**
 * Measures folders: through the size provider when one is set, else (for the file-walk api type)
 * by summing the folder's files. The time of each measurement is kept in the time store.
 */
class DiskSizeCalculator(
    private val scope: CleanupScope,
    private val codec: StorageInfoCodec,
    private val timeStore: CleanupTimeStore,
    private val apiType: Int
) {
    /** Size of path in bytes; null when it can't be measured. */
    fun calculate(path: String, sizeCalculator: ((String) -> Long?)?): Long? {
        val size = when {
            sizeCalculator != null -> sizeCalculator(path)
            apiType == CleanupConfig.API_TYPE_FILE_WALK -> sizeOf(File(path))
            else -> null
        }
        timeStore.set(path, System.currentTimeMillis())
        return size
    }

    companion object {
        /** Sum of the sizes of the files at or under file; 0 when it doesn't exist. */
        fun sizeOf(file: File): Long =
            if (!file.exists()) 0L else file.walk().filter { it.isFile }.sumOf { it.length() }

        fun fileCount(file: File): Long =
            if (!file.exists()) 0L else file.walk().count { it.isFile }.toLong()
    }
}
