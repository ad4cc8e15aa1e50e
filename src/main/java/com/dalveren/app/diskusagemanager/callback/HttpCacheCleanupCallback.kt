package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** The app's HTTP response caches. */
class HttpCacheCleanupCallback : FolderCleanupCallback("http_cache") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "http_cache"), File(context.cacheDir, "okhttp_cache"))
}
