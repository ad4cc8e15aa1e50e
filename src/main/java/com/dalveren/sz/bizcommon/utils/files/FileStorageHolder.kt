/*
 * Lazily creates, on first access, the one shared StorageLocation.InternalPrivate(false) value
 * that callers read as the storage configuration.
 */
package com.dalveren.sz.bizcommon.utils.files

import com.dalveren.core.filestorage.data.StorageLocation

object FileStorageHolder {
    val storageConfig: StorageLocation by lazy { StorageLocation.InternalPrivate(false) }
}
