/*
 * Keeps an in-memory record of which pages touched which OkHttp cache files, keyed by file path.
 * addHttpFile runs on an IO scope: a call with firstAdd stores the url's Cache.key, and a later
 * call for the same url scans the cache directories for files whose path contains that key and
 * passes one FileMetaInfo per file to add. Work goes ahead only when the storage toggle is on and
 * diskSynced is set. The first checkInit only launches syncFromDisk and returns false, so that
 * call's record is dropped. One mutex guards both maps and the sync flag change.
 */
package com.dalveren.luban.module.storage.business.pageid

import androidx.appcompat.f
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Cache
import okhttp3.HttpUrl
import java.util.HashSet

object FileMetaInfoManager {
    
    /**
     * These are the subdirectory names under the app cache dir that cacheDirs resolves and the
     * scan reads.
     */
    internal val cacheTypes = listOf<String>(
        "HTTP_CACHE",
        "REACT_HTTP_CACHE_NETWORKING",
        "REACT_HTTP_CACHE_FRESCO"
    )
    
    /**
     * Maps a cache file path to its entries; because of FileMetaInfo.equals, each set holds at
     * most one entry per page id and source pair.
     */
    private var fileMetaInfos = hashMapOf<String, HashSet<FileMetaInfo>>()
    
    /**
     * Maps a url string to its Cache.key; it is written on a firstAdd call and only read
     * afterwards in this object.
     */
    private val urlToCacheKey = hashMapOf<String, String>()
    
    /**
     * This kotlinx Mutex is not reentrant, so add must never be called while the lock is held;
     * addHttpFileInternal releases it before calling add.
     */
    internal val mutex = Mutex()
    
    /**
     *  Scope on which the manager's coroutines run
     */
    private val managerScope: CoroutineScope by LazyUtils.createLazy {
        CoroutineScope(IoDispatchers.io)
    }
    
    /**
     * Volatile because checkInit reads it without the lock, while syncFromDisk writes it under the
     * lock.
     */
    @Volatile
    internal var diskSynced = false
    
    private var storageModuleApi: StorageModuleApi? = run {
        var api: StorageModuleApi? = try {
            SpearLoader.load(StorageModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        if (api == null) {
            api = if (AppContextHolder.isDebug) {
                // In debug builds a missing module is a setup error
                SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                    ?: throw RuntimeException(
                        f.b(
                            StorageModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
            } else {
                try {
                    SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        api
    }
    
    /**
     * Under the lock, this creates a fresh set when none exists; otherwise it finds the stored
     * equal entry and bumps its count and time, ignoring the passed entry's count and time. Any
     * Throwable is logged and swallowed.
     */
    internal suspend fun add(path: String, metaInfo: FileMetaInfo) {
        try {
            LLog.info("STORAGE_FileMetaInfoManager", "add, path: $path, metaInfo: $metaInfo")
            mutex.withLock {
                val fileMetaSet = fileMetaInfos[path]
                if (fileMetaSet.isNullOrEmpty()) {
                    LLog.info("STORAGE_FileMetaInfoManager", "fileMetaSet is empty")
                    val set = HashSet<FileMetaInfo>()
                    set.add(metaInfo)
                    fileMetaInfos[path] = set
                } else {
                    LLog.info("STORAGE_FileMetaInfoManager", "fileMetaSet size: ${fileMetaSet.size}")
                    val storedFileMetaInfo =
                        fileMetaSet.firstOrNull {
                            // It uses firstOrNull rather than contains because the stored instance
                            // itself must be mutated.
                            it.equals(metaInfo)
                        }
                    LLog.info(
                        "STORAGE_FileMetaInfoManager",
                        "found matched MetaInfo: $storedFileMetaInfo"
                    )
                    if (storedFileMetaInfo == null) {
                        fileMetaSet.add(metaInfo)
                    } else {
                        LLog.info("STORAGE_FileMetaInfoManager", "update metaInfo")
                        storedFileMetaInfo.count += 1
                        storedFileMetaInfo.lastAccessTime = System.currentTimeMillis()
                    }
                }
            }
        } catch (e: Throwable) {
            LLog.error("STORAGE_FileMetaInfoManager", "add, err: $e")
        }
    }
    
    /**
     * This returns true only when the toggle is on and the disk sync has finished; an unsynced
     * call starts a sync in the background and still returns false.
     */
    private suspend fun checkInit(): Boolean {
        var result = false
        if (FeatureToggles.storageOn) {
            if (!diskSynced) {
                managerScope.launch {
                    syncFromDisk()
                }
                LLog.info(
                    "STORAGE_FileMetaInfoManager",
                    "checkInit failed, has not sync from disk"
                )
            } else {
                result = true
            }
        } else {
            LLog.info("STORAGE_FileMetaInfoManager", "checkInit failed, storageOn = false")
        }
        return result
    }
    
    /**
     * The entries live in memory only; what is on disk are the cache directories themselves, so
     * the sync ends once they are known.
     */
    private suspend fun syncFromDisk() {
        mutex.withLock {
            // The check is repeated under the lock so that several launched syncs set the flag and
            // log only once.
            if (!diskSynced) {
                LLog.info("STORAGE_FileMetaInfoManager", "sync from disk, cache dirs: $cacheDirs")
                diskSynced = true
            }
        }
    }

    /**
     * This call is fire-and-forget: the caller gets no result, and it is dropped silently when
     * checkInit fails.
     */
    internal fun addHttpFile(url: HttpUrl, firstAdd: Boolean) {
        managerScope.launch {
            if (!checkInit()) {
                return@launch
            }
            addHttpFileInternal(url, firstAdd)
        }
    }
    
    private suspend fun addHttpFileInternal(url: HttpUrl, firstAdd: Boolean) {
        LLog.info("STORAGE_FileMetaInfoManager", "addHttpFile: url: $url, start: $firstAdd")
        if (firstAdd) {
            // Remember the cache key so the url's cache files can be found later
            val cacheKey = Cache.key(url)
            LLog.info("STORAGE_FileMetaInfoManager", "origin key: $cacheKey")
            mutex.withLock { urlToCacheKey[url.toString()] = cacheKey }
            
        } else {
            // A url never seen with firstAdd has no key, so nothing is recorded for it.
            val key = mutex.withLock { urlToCacheKey[url.toString()] } ?: return
            
            // Collect cache files from all cache directories
            val cacheFiles = cacheDirs.flatMap { dir ->
                dir.listFiles()?.toList() ?: emptyList()
            }
            val matchedFiles = cacheFiles.filter { file ->
                LLog.info("STORAGE_FileMetaInfoManager", "file path: ${file.path}, key: $key")
                // OkHttp's disk cache names entry files after the key, such as key.0 for metadata
                // and key.1 for the body, so one url can yield several matched files and an add
                // call for each.
                file.path.contains(key)
            }
            for (cacheFile in matchedFiles) {
                LLog.info("STORAGE_FileMetaInfoManager", "find a match Http File")
                val path = cacheFile.path
                val sourceType = SourceType.HTTP
                // The toggle decides which helper supplies the current page id.
                val pageId = (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils)
                    .getPageId()
                val metaInfo = FileMetaInfo(
                    pageId = pageId,
                    url = "",
                    count = 1,
                    lastAccessTime = System.currentTimeMillis(),
                    source = sourceType
                )
                // The url is set after construction, and since it is not part of equality, it does
                // not affect matching in add.
                metaInfo.url = url.toString()
                add(path, metaInfo)
            }
        }
    }
    
    /**
     * If appContext is null, the base directory becomes a relative "."; if building the list
     * throws, it is empty and no cache file ever matches.
     */
    private val cacheDirs: List<File> by LazyUtils.createLazy {
        try {
            cacheTypes.map { type ->
                File(
                    AppContextHolder.appContext?.cacheDir ?: File("."),
                    type
                )
            }.toMutableList()
        } catch (e: Throwable) {
            mutableListOf()
        }
    }
}
