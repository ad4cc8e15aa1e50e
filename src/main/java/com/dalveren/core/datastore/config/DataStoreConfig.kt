package com.dalveren.core.datastore.config

/**
 * Names a key-value store and its version. The last two are optional: the directory the store
 * lives in (null: the store's default place) and a key to encrypt it with (null: plain).
 */
data class DataStoreConfig(
    val name: String,
    val version: Int,
    val rootDir: String?,
    val cryptKey: String?
)
