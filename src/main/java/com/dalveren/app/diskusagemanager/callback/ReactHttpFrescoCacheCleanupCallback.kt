package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import com.dalveren.app.data.store.SettingConfigStore
import java.io.File

/** React Native's image cache, cleaned once it passes the configured Fresco disk cache size. */
class ReactHttpFrescoCacheCleanupCallback : FolderCleanupCallback("react_http_fresco_cache", SettingConfigStore.getInstance().reactFrescoDiskCacheSize) {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "REACT_HTTP_CACHE_FRESCO"))
}
