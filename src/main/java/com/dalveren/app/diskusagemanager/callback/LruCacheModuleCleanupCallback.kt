package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import com.dalveren.app.data.store.SettingConfigStore
import java.io.File

/** The LRU cache module's files, cleaned once they pass the configured limit. */
class LruCacheModuleCleanupCallback : FolderCleanupCallback("lru_cache_module", SettingConfigStore.getInstance().limitForLRUCacheModule) {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "lru_cache_module"))
}
