package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.KeyValueStoreFactory
import com.dalveren.core.datastore.config.DataStoreConfig
import com.tencent.mmkv.MMKV

/**
 * Opens the app's key-value stores as MMKV files named by the config (in its root dir and
 * encrypted with its key when given). Where MMKV's native library can't load, the store is a
 * SharedPreferences file of the same name instead.
 */
class MmkvDataStoreProvider(context: Context) : KeyValueStoreFactory {
    val appContext: Context = context.applicationContext ?: context

    override fun create(context: BaseContext, config: DataStoreConfig): KeyValueStore {
        val mmkv = try {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(appContext)
            }
            MMKV.mmkvWithID(config.name, MMKV.MULTI_PROCESS_MODE, config.cryptKey, config.rootDir)
        } catch (e: Throwable) {
            // UnsatisfiedLinkError where the native library is missing.
            null
        }
        return if (mmkv != null) {
            MmkvKeyValueStore(mmkv)
        } else {
            PreferencesKeyValueStore(appContext.getSharedPreferences(config.name, Context.MODE_PRIVATE))
        }
    }
}
