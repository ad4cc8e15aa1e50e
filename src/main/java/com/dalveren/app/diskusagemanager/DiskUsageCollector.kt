package com.dalveren.app.diskusagemanager

import com.dalveren.diskusagemanager.data.MappingList
import com.dalveren.diskusagemanager.data.VersionedMappingList

/** The feature-to-folder mappings the app registers, plain and by app version. */
class DiskUsageCollector {
    @Volatile
    private var mapping: MappingList? = null

    @Volatile
    private var mappingWithVersion: VersionedMappingList? = null

    fun register(mapping: MappingList, mappingWithVersion: VersionedMappingList) {
        this.mapping = mapping
        this.mappingWithVersion = mappingWithVersion
    }

    fun isRegistered(): Boolean = mapping != null

    fun getMapping(): MappingList = mapping ?: MappingList()

    fun getMappingWithVersion(): VersionedMappingList = mappingWithVersion ?: VersionedMappingList()
}
