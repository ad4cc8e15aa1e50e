package com.dalveren.diskusagemanager.data

/** The folders (relative to the app's data folder, or absolute) that belong to one feature. */
data class Mapping(
    val featureName: String,
    val directories: List<String> = emptyList()
)

/**
 * Mappings that apply to the app versions from startVersion up to, not including, endVersion
 * (-1: no end). forEarlyCleanup registers the folders for the next cleanup pass instead of giving
 * each mapping its own callback.
 */
data class VersionedMapping(
    val startVersion: Long,
    val endVersion: Long = -1L,
    val enabled: Boolean = true,
    val forEarlyCleanup: Boolean = false,
    val mappings: List<Mapping> = emptyList()
)

data class MappingList(val mappings: List<Mapping> = emptyList())

data class VersionedMappingList(val mappingsWithVersion: List<VersionedMapping> = emptyList())
