package com.dalveren.core.filestorage.data

/** How files of a storage instance are encrypted: the cipher transformation and the key alias. */
data class EncryptionConfig(
    val transformation: String,
    val keyAlias: String
)
