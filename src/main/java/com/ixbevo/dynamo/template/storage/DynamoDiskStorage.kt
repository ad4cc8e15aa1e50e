package com.ixbevo.dynamo.template.storage

import androidx.constraintlayout.widget.h
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.download.bean.DynamoManifestModel
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import com.ixbevo.dynamo.template.interv.KeyValueStore
import java.util.concurrent.ConcurrentHashMap

/**
 * The disk storage to cache template data
 */
internal object DynamoDiskStorage {

    private val dataStoreMap = ConcurrentHashMap<String, KeyValueStore>()
    val pageManifests = ConcurrentHashMap<String, DynamoManifestModel?>()

    /**
     * e.g. md5 abc and key page give abc_page.
     */
    fun combineHashAndKey(md5: String, key: String) = "${md5}_$key"

    /**
     * Two threads may both build a store; putIfAbsent keeps whichever was stored first, so all
     * callers share one instance per page id.
     */
    fun getDataStore(pageId: String): KeyValueStore {
        var kvStore = dataStoreMap[pageId]
        if (kvStore == null) {
            kvStore = DynamoInterventionProvider.getInstance().getPreferences(getStorageKey(pageId))
            val kvStoreTemp = dataStoreMap.putIfAbsent(pageId, kvStore)
            if (kvStoreTemp != null) {
                kvStore = kvStoreTemp
            }
        }

        return kvStore
    }

    fun updateManifest(pageId: String, manifest: DynamoManifestModel?) {
        DynamoLog.logger?.i(
            "SPPDynamicSDK_DynamoDiskStorageHelper",
            "updateManifest ,before:${pageManifests[pageId]?.templateVersion}" +
                ",now=${manifest?.templateVersion}"

        )
        // The map takes no null: a null manifest leaves none stored.
        if (manifest != null) pageManifests[pageId] = manifest else pageManifests.remove(pageId)
    }

    // SppDynamoTemplateConfig_$pageId when the simple key is used,
    // else suffixed with _pfb when a pfb is set, or with _$env otherwise
    fun getStorageKey(pageId: String) =
        if (h.q) {
            "SppDynamoTemplateConfig_$pageId"
        } else {
            // A blank pfb, including whitespace only, falls back to the environment suffix.
            val pfb = h.p
            if (pfb.isNotBlank()) {
                "SppDynamoTemplateConfig_${pageId}_pfb"
            } else {
                "SppDynamoTemplateConfig_${pageId}_${h.o}"
            }
        }
}
