package com.dalveren.luban.api.storage

import com.dalveren.luban.api.storage.data.StorageInfoListener
import java.io.File

/** The disk-usage monitor. */
interface StorageModuleApi {
    /** Collects the disk usage now instead of at the next scheduled pass. */
    fun forceCollect()

    /** [fullPath] with the app's own storage roots cut off, as the reports name files. */
    fun trimPath(fullPath: String): String

    /** The bytes under [folderPath], or a negative value when it cannot be measured. */
    fun getFolderDiskSize(folderPath: String): Long

    /** Gets each collected summary. */
    fun setListener(listener: StorageInfoListener)

    /** Folders whose files count as the HTTP cache. */
    fun addHttpCacheDirs(dirs: List<File>)

    /** Hears Glide's memory-cache keys; null when the monitor does not count them. */
    val glideMemoryCacheListener: ImageStorageApi?
}
