package com.dalveren.diskusagemanager.data

/** What one cleanup did to one folder; cleanupType is the level's report name. */
data class FolderRecord(
    val directory: String,
    val stats: Stats,
    val cleanupType: String
) {
    data class Stats(
        val sizeBeforeCleanup: Long,
        val sizeAfterCleanup: Long,
        val fileCountBeforeCleanup: Long,
        val fileCountAfterCleanup: Long,
        val cleanupDuration: Long
    )
}
