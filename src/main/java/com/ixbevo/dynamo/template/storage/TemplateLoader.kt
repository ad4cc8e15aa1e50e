/*
 * Loads a page's template JSON strings into a map keyed by store key and caches one map per page
 * in pageMemory. A page with no keys in its disk data store is filled from built-in assets and its
 * built-in manifest. Otherwise every disk entry is read, and each key ending in _manifest is
 * parsed as the page manifest. Either path updates manifestCache and builtInFlags, and each load
 * reports its start time through DynamoInterventionProvider.
 */
package com.ixbevo.dynamo.template.storage

import android.os.SystemClock
import androidx.constraintlayout.widget.h
import com.google.gson.Gson
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import com.ixbevo.dynamo.template.download.bean.DynamoManifestModel
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

object TemplateLoader {

    /**
     * Parsed manifest per page; each load reads its templateVersion at the end.
     */
    val manifestCache = ConcurrentHashMap<String, DynamoManifestModel?>()
    /**
     * True when the page was last loaded from built-in assets, and false once a disk manifest has
     * parsed.
     */
    val builtInFlags  = ConcurrentHashMap<String, Boolean>()

    var pageMemory = ConcurrentHashMap<String, Map<String, String>>()
    internal val diskStorage = DynamoDiskStorage
    internal val builtInStorage = DynamoBuiltInHelper

    /**
     * A page loaded once keeps its map, so later disk writes are not seen here unless its
     * pageMemory entry is changed.
     */
    fun getPageTemplates(pageId: String): Map<String, String> =
        pageMemory[pageId] ?: loadPage(pageId)

    private fun loadPage(pageId: String): Map<String, String> {
        val tmp = LinkedHashMap<String, String>()

        val timeInMS = SystemClock.elapsedRealtime()

        val stored = diskStorage.getDataStore(pageId).getKeys()
        if (stored.isNullOrEmpty()) {
            /* ---------- ① 读取内置文件并填充缓存 ---------- */
            DynamoLog.logDebug("DynamoBuiltInHelper", "call getBuiltInTemplateNames")
            var names: Array<String>?
            try {
                // A failed listing leaves names null, so no template is copied, but the built-in
                // manifest below is still read.
                names = h.n_2.assets.list(builtInStorage.buildAssetDir(pageId))
                if (names != null) {
                    DynamoLog.logDebug("DynamoBuiltInHelper", "getBuiltInTemplateNames result=$names")
                }
            } catch (e: Exception) {
                DynamoLog.logger?.e("SPPDynamicSDK_DynamoBuiltInHelper", "getBuiltInTemplateNames error", e)
                names = null
            }
            if (names != null) {
                for (fileName in names) {
                    // Every ".json" occurrence is stripped, e.g. "header.json" gives the key
                    // "header".
                    val key = fileName.replace(".json", "")
                    val json = builtInStorage.readBuiltInAsset(pageId, key)

                    // 构建对应的key
                    val memoryStoreKey = diskStorage.combineHashAndKey("", key)
                    tmp[memoryStoreKey] = json
                }
            }

            // 读取内置 manifest 并缓存
            DynamoLog.logger?.i("SPPDynamicSDK_DynamoBuiltInHelper", "call getBuiltIntManifest")
            // builtInStorage keeps its own manifest cache, so the asset is read and parsed again
            // only until a parse succeeds; a failed parse is logged and leaves null.
            val builtInManifestCache = if (builtInStorage.manifestCache[pageId] != null) {
                builtInStorage.manifestCache[pageId]
            } else {
                val manifestJson = builtInStorage.readBuiltInAsset(pageId, "manifest")
                try {
                    builtInStorage.manifestCache[pageId] =
                        Gson().fromJson(manifestJson, DynamoManifestModel::class.java)
                } catch (e: Exception) {
                    DynamoLog.logger?.e("SPPDynamicSDK_DynamoBuiltInHelper", "getBuiltIntManifest error", e)
                }
                builtInStorage.manifestCache[pageId]
            }

            // The map takes no null: without a built-in manifest none stays cached.
            if (builtInManifestCache != null) manifestCache[pageId] = builtInManifestCache else manifestCache.remove(pageId)
            builtInFlags[pageId] = true
        } else {
            for (storeKey in stored) {
                // A missing value is stored as an empty string.
                val json = diskStorage.getDataStore(pageId).getString(storeKey).orEmpty()
                tmp[storeKey] = json
                if (storeKey.endsWith("_manifest")) {
                    try {
                        val m = Gson().fromJson(json, DynamoManifestModel::class.java)
                        // With several keys ending in _manifest, the last one in iteration order
                        // wins.
                        manifestCache[pageId] = m
                        diskStorage.updateManifest(pageId, m)
                        builtInFlags[pageId] = false // 直接使用最动态的的
                    } catch (t: Exception) {
                        // On a parse failure, manifestCache and builtInFlags keep their previous
                        // values for the page.
                        DynamoInterventionProvider.getInstance().saveTemplate(pageId, "readTemplateFile", "", "7008")
                        DynamoLog.logger?.e("SPPDynamicSDK_DynamoMemoryStorageHelper", "initFromDisk err:", t)
                    }
                }
            }
        }

        val templateVersion = manifestCache[pageId]?.templateVersion ?: ""
        DynamoInterventionProvider.getInstance().saveDownloadSize(
            pageId,
            "readTemplateFile",
            templateVersion,
            timeInMS
        )
        // When two threads load the same page at once, putIfAbsent keeps the first map stored, and
        // both callers return that one.
        return pageMemory.putIfAbsent(pageId, tmp) ?: tmp
    }
}
