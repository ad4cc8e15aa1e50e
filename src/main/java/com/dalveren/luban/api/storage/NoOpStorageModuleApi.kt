package com.dalveren.luban.api.storage

import com.dalveren.luban.api.storage.data.StorageInfoListener
import java.io.File

/** Stands for the storage monitor while it is not deployed: it collects and measures nothing. */
class NoOpStorageModuleApi : StorageModuleApi {
    override fun forceCollect() {}

    override fun trimPath(fullPath: String): String = fullPath

    override fun getFolderDiskSize(folderPath: String): Long = -1L

    override fun setListener(listener: StorageInfoListener) {}

    override fun addHttpCacheDirs(dirs: List<File>) {}

    override val glideMemoryCacheListener: ImageStorageApi = NoopStorageListener()
}
