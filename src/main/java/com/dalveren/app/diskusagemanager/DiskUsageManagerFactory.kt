package com.dalveren.app.diskusagemanager

import com.dalveren.diskusagemanager.DiskCleanUpRegistryImpl
import com.dalveren.diskusagemanager.PathConverter

/**
 * What the app sets a disk usage manager up with: the registered mappings ([getConfig]), the
 * registry the features' folders and callbacks go to, and the converter of mapped folders to paths.
 */
class DiskUsageManagerFactory(
    private val diskUsageCollector: DiskUsageCollector,
    cleanupListener: DiskCleanUpRegistryImpl
) {
    val registry: DiskCleanUpRegistryImpl = cleanupListener

    val pathConverter = PathConverter()

    fun getConfig(): DiskUsageCollector = diskUsageCollector
}
