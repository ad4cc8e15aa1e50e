package com.dalveren.core.filestorage

/**
 * The process's file storage factory. The storage module sets it when it starts; users read it
 * and fail with "need to initialize first" while it is still unset.
 */
object FileStorageHolder {
    @JvmField
    @Volatile
    var factory: FileStorageFactory? = null
}
