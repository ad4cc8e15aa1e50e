package com.dalveren.diskusagemanager.data

/** The folders one cleanup pass went through, and which feature owns which folders. */
data class CleanupSummary(
    val folderRecords: List<FolderRecord>,
    val mappings: List<Mapping>
)
