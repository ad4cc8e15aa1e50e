package com.dalveren.app.react.modules.app.LRUCache

import com.ixtefen.android.appkit.logging.AppLogger
import com.jakewharton.disklrucache.DiskLruCache
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.StorageLocation
import com.dalveren.core.filestorage.data.StorageResult
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class DiskCache(fileStorage: FileStorage) {
    lateinit var cache: DiskLruCache
    private val LRU_CACHE_STORAGE_DIR = "LRUCacheStorage"
    private val LRU_CACHE_APP_VERSION  = 1
    init {
        try {
            val result = fileStorage.fetchFile(
                dirPath = LRU_CACHE_STORAGE_DIR,
                storeLocation = StorageLocation.InternalPrivate(external = false)
            )
            // The cast throws on a non-success result, and the catch below then leaves the cache
            // uninitialized.
            val newfile = result as StorageResult.Success<File>
            cache =
                DiskLruCache.D(newfile.value, LRU_CACHE_APP_VERSION, SettingConfigStore.getInstance().limitForLRUCacheModule)

        } catch (e: Exception) {
            // the cache stays uninitialized; accessing it later throws
        }
    }

    fun md5Key(key: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val hash = messageDigest.digest(key.toByteArray(Charsets.UTF_8))
            val ret = BigInteger(1, hash)
            // toString(16) drops leading zeros and padStart fills with spaces, so a hash whose top
            // hex digit is 0 becomes one space plus 31 digits. The length is always 32.
            return ret.toString(16).padStart(32)

        } catch (e: Exception) {
            AppLogger.logError(e)
            // Returns an empty key if hashing throws.
            return ""
        }
    }
}
