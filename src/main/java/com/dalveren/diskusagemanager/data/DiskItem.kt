package com.dalveren.diskusagemanager.data

/** One file or folder of a storage snapshot. Sizes in bytes; lastModifyInternal in ms. */
data class DiskItem(
    val diskSize: Long,
    val fileSize: Long,
    val isFolder: Boolean,
    val lastModifyInternal: Long,
    val path: String
)
