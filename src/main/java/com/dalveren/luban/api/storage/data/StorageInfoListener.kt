package com.dalveren.luban.api.storage.data

/** Gets the disk-usage summary each time the storage monitor has collected one. */
interface StorageInfoListener {
    fun onStorageDataReceived(data: StorageSummaryInfo)
}
