/*
 * Adapts the app's data-store provider to the dynamic module's StorageWrapper: objects are written
 * as JSON strings and read back as Gson JsonElements. Writes made with saveToLocal also flag the
 * key as true in a dedicated MMKV instance, so the set of locally persisted keys can be listed
 * later.
 */
package com.dalveren.app.dynamic.wrapper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.wrapper.StorageWrapper
import com.tencent.mmkv.MMKV

object DynamicDataStore : StorageWrapper {
    val dataStore by lazy {
        ShopeeApplication.getInstance().appComponent!!.dataStoreService().provider
    }
    /**
     * Null when MMKV setup throws. Every use goes through ?., so in that case key flagging is
     * skipped but the data-store write still happens.
     */
    val mmkv by lazy {
        try {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(ShopeeApplication.getInstance().applicationContext)
            }
            SdkUtil.logDebugService("DynamicDataStore", "init mmkv mmkvPersisKeys")
            MMKV.mmkvWithID("DUPersistDataKeys")
        } catch (e: Exception) {
            SdkUtil.logErrorService("DynamicDataStore", "init mmkv mmkvPersisKeys error: $e")
            null
        }
    }

    override fun getObject(key: String): com.google.gson.JsonElement? {
        val json = dataStore.get(key)
        // A null or blank stored string yields null, and no parse is attempted.
        return if (json.isNullOrBlank()) null else JsonUtils.fromJson(json, com.google.gson.JsonElement::class.java)
    }

    override fun putObject(key: String, obj: Any?, saveToLocal: Boolean) {
        // A null object is ignored entirely, so nothing is written or removed.
        obj ?: return
        // decodeBool returns false for an absent key, so each key is flagged once, and keys
        // already true skip the encode.
        if (saveToLocal && mmkv?.decodeBool(key) == false) {
            mmkv?.encode(key, true)
        }
        dataStore.put(key, JsonUtils.toJson(obj), saveToLocal)
    }
}
