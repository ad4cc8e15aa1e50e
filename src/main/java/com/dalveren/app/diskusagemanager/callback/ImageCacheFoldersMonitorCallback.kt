package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** The image loaders' disk caches. */
class ImageCacheFoldersMonitorCallback : FolderCleanupCallback("image_cache_folders") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "image_manager_disk_cache"), File(context.cacheDir, "image_cache"))
}
