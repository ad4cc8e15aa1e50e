package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** React Native's HTTP cache. */
class ReactHttpCacheCleanupCallback : FolderCleanupCallback("react_http_cache") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "REACT_HTTP_CACHE"))
}
