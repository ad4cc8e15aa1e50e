/*
 * Opens a size-limited disk LRU cache in a private app folder, and turns any text key into a name
 * the cache accepts. The constructor gets the folder from file storage and opens the cache with
 * one value per entry and a byte limit from settings; any failure is logged. md5Key hashes each
 * key, so callers can use keys of any length or character set.
 */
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
                LRU_CACHE_STORAGE_DIR,
                StorageLocation.InternalPrivate(shared = false)
            )
            // If the storage call returns anything other than Success, this cast throws and the
            // catch below handles it.
            val newfile = result as StorageResult.Success<File>
            // A value count of 1 means each entry holds a single string at index 0, which is why
            // readers call getString(0).
            cache =
                DiskLruCache.open(newfile.value, LRU_CACHE_APP_VERSION, 1, SettingConfigStore.getInstance().limitForLRUCacheModule)

        } catch (e: Exception) {
            AppLogger.logError(e)
            // the cache stays uninitialized; accessing it later throws
        }
    }

    fun md5Key(key: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val hash = messageDigest.digest(key.toByteArray(Charsets.UTF_8))
            // Signum 1 reads the 16 digest bytes as a positive number, so the hex text never has a
            // minus sign.
            val ret = BigInteger(1, hash)
            // toString(16) drops leading zeros, which padStart puts back: the key is always 32 hex
            // digits, as the disk cache's key rule ([a-z0-9_-]) needs.
            return ret.toString(16).padStart(32, '0')

        } catch (e: Exception) {
            AppLogger.logError(e)
            return ""
        }
    }
}
