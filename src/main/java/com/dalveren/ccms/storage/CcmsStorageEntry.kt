package com.dalveren.ccms.storage

/** What the configuration centre keeps of one module it holds: its key, server id and version. */
data class CcmsStorageEntry(val key: String, val moduleId: Long, val version: String)
