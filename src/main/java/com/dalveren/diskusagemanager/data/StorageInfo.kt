package com.dalveren.diskusagemanager.data

/**
 * A snapshot of the device's and the app's storage, in bytes, as the storage module reports it.
 */
data class StorageInfo(
    val appExternalSize: Long = 0,
    val appInternalSize: Long = 0,
    val appInstalledSize: Long = 0,
    val appUsedDiskSize: Long = 0,
    val totalDiskSize: Long = 0,
    val availableDiskSize: Long = 0,
    val fileList: List<DiskItem> = emptyList()
) {
    /** The device's storage size. */
    val totalSpace: Long
        get() = totalDiskSize

    /** The device's free storage. */
    val freeSpace: Long
        get() = availableDiskSize

    /** The snapshot's size of path: the matching entry's disk size, or null when not listed. */
    fun sizeOf(path: String): Long? = fileList.firstOrNull { it.path == path }?.diskSize
}
