/*
 * Keeps per-page dynamic UI content (template id lists, business data, manifests and template
 * strings), with each page backed by its own KeyValueStore that getDataStore opens on first use.
 * Reads try stored or downloaded content first and fall back to JSON files bundled under dynamicui
 * in the app assets. builtInFlags records whether a page's templates came from those bundled
 * files. Whether DynamoTemplateManager is enabled selects the store name, the key format and the
 * template source, so a value saved under one setting is not found under the other. Results are
 * cached in concurrent maps that nothing in this class clears.
 */
package com.dalveren.app.dynamic.core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.activity.DynamicScannerActivity
import com.dalveren.app.dynamic.model.ManifestModel
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoTemplateManager
import com.ixbevo.dynamo.template.storage.DynamoDiskStorage
import com.ixbevo.dynamo.template.storage.TemplateLoader
import com.ixbevo.network.gateway.token.GatewayTokenManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class DynamicPageStorage {
    companion object {
        private const val TAG = "SppDynamicPageStorage"

        /**
         * Gson type for a nullable List<String>, used both to encode and to decode the stored
         * template id list.
         */
        internal val listType = object : TypeToken<List<String>?>() {}.type

        /**
         * Fallback template id lists per page id, used by readTemplateIdList when the store holds
         * no parsable list.
         */
        val BUILT_IN_TEMPLATES = mapOf<String, List<String>>(
            // Spp home
            Pair(NativeHomeDynamicRefresher.pageId, NativeHomeDynamicRefresher.sectionIds),
            // Scan and Pay
            Pair(DynamicScannerActivity.getPageId(), DynamicScannerActivity.pageIds)
        )

        /**
         * Asset names under dynamicui/templatedata that readBizData falls back to; pages missing
         * here get no business data when the store is empty.
         */
        private val BUILT_IN_DATA_NAMES = mapOf<String, String>(
            // Spp home
            Pair(NativeHomeDynamicRefresher.pageId, "dr_home_data"),
            // Scan and Pay
            Pair(DynamicScannerActivity.getPageId(), "dr_scanner_data")
        )
    }

    /**
     * Read once per instance, so a later change to this toggle only takes effect in a new
     * DynamicPageStorage.
     */
    private val useLocalTemplate =
        ShopeeApplication.getInstance().appComponent!!.miscUtil()
            .getBoolean("spp_homepage_dynamic_android", "force_use_local_template", false)

    private val shopeeApp = ShopeeApplication.getInstance()
    /**
     * One store per page id; entries are added by getDataStore and never replaced.
     */
    private var dataStores = ConcurrentHashMap<String, KeyValueStore>()
    /**
     * Per page, true when the last readTemplate result came from bundled assets.
     */
    internal var builtInFlags = ConcurrentHashMap<String, Boolean>()
    /**
     * Caches null as well as parsed manifests, so a manifest that failed to parse is not read
     * again.
     */
    internal val manifests: MutableMap<String, ManifestModel?> =
        Collections.synchronizedMap(mutableMapOf<String, ManifestModel?>())
    /**
     * Only consulted by readTemplateIdList while DynamoTemplateManager is enabled.
     */
    internal val templateIdCache = ConcurrentHashMap<String, List<String>>()

    /**
     * Opens the page's store ahead of use, so that isPreloadReady turns true.
     */
    fun preloadPage(pageId: String) {
        SdkUtil.logDebugService(TAG, "[$pageId][preloadPage].")
        getDataStore(pageId)
    }

    /** Whether preloadPage (or any read) has already opened this page's store. */
    fun isPreloadReady(pageId: String): Boolean = dataStores.containsKey(pageId)

    /**
     * Returns the page's store, creating it on first call. Throws when DataStoreHolder.factory has
     * not been set yet.
     */
    internal fun getDataStore(pageId: String): KeyValueStore {
        var dataStore = dataStores[pageId]
        if (dataStore == null) {
            val app = ShopeeApplication.getInstance().moduleContext
            // With Dynamo disabled, the name combines user id, page id and app version, so each
            // user and each app version gets separate data. With Dynamo enabled, the name comes
            // from DynamoDiskStorage.getStorageKey.
            val suiteName = if (!DynamoTemplateManager.isEnabled()) {
                "SppDynamicPage_${SppAuthManager.getInstance().getUserId()}_${pageId}_${AppManager.getAppVersion()}_live"
            } else {
                if (!DynamoTemplateManager.isEnabled()) {
                    ""
                } else {
                    DynamoDiskStorage.getStorageKey(pageId)
                }
            }
            val config = DataStoreConfig(suiteName, 1, null, null)
            val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
            dataStore = factory.create(app, config)
            // Two threads may both create a store. putIfAbsent keeps the first one stored, and the
            // loser switches to it so that every caller shares one instance.
            val oldStore = dataStores.putIfAbsent(pageId, dataStore)
            if (oldStore != null) {
                dataStore = oldStore
            }
        }
        return dataStore
    }

    fun getManifest(pageId: String): ManifestModel? {
        // containsKey rather than a null check, so a cached null is returned without re-reading.
        if (manifests.containsKey(pageId)) {
            return manifests[pageId]
        }
        // Parse failures are logged and cached as null instead of being thrown to the caller.
        val m = readTemplate(pageId, "manifest")
        var newManifest: ManifestModel? = null
        try {
            newManifest = GsonHolder.gson.fromJson(m, ManifestModel::class.java)
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable(TAG, "getManifest, error", e)
        }
        manifests[pageId] = newManifest
        return newManifest
    }

    /**
     * Returns a template string, or for the md5 key id the current hash. The template source
     * depends on Dynamo being enabled and on the local-template toggle.
     */
    fun readTemplate(pageId: String, templateId: String): String {
        return if (DynamoTemplateManager.isEnabled()) {
            ShopeeApplication.getInstance().appComponent!!.applicationInfoProvider()
            // Forced local mode always reads bundled assets, even when downloaded templates exist.
            if (useLocalTemplate) {
                builtInFlags[pageId] = true
                readBuiltInAsset(shopeeApp, 1, pageId, templateId)
            } else {
                var result = ""
                if (DynamoTemplateManager.isEnabled()) {
                    val loader = DynamoTemplateManager.storage.templateLoader
                    // Templates are keyed by hash plus template id. The hash itself sits under an
                    // empty-hash key, and is looked up first so the matching template version can
                    // be found.
                    val md5 = loader.getPageTemplates(pageId)[DynamoDiskStorage.combineHashAndKey("", "template_md5_key")] ?: ""
                    // Asking for the md5 key itself returns the hash instead of a template.
                    if (templateId.equals("template_md5_key", ignoreCase = true)) {
                        DynamoLog.logger?.d(
                            "SPPDynamicSDK_DynamoMemoryStorageHelper",
                            "getTemplateString return md5.md5=$md5,pageId=$pageId,templateId=$templateId"
                        )
                        result = md5
                    } else {
                        // On this path a missing template yields an empty result with no asset
                        // fallback; the built-in flag is copied from TemplateLoader instead.
                        val template = loader.getPageTemplates(pageId)[DynamoDiskStorage.combineHashAndKey(md5, templateId)]
                        if (template != null) {
                            result = template
                        }
                        DynamoLog.logger?.d(
                            "SPPDynamicSDK_DynamoMemoryStorageHelper",
                            "getTemplateString return result.result=$result,pageId=$pageId,templateId=$templateId"
                        )
                    }
                }
                builtInFlags[pageId] = TemplateLoader.builtInFlags[pageId] ?: false
                result
            }
        } else {
            ShopeeApplication.getInstance().appComponent!!.applicationInfoProvider()
            if (useLocalTemplate) {
                builtInFlags[pageId] = true
                readBuiltInAsset(shopeeApp, 1, pageId, templateId)
            } else {
                // The variable first holds the hash and is then reused for the template text. Page
                // ids and template ids are lowercased for lookup.
                var md5: String = TemplateManager
                    .getTemplates(pageId.lowercase())[TemplateManager
                    .buildKey("", "md5_key")]
                    ?: ""
                if (!templateId.equals("md5_key", ignoreCase = true)) {
                    val result: String = TemplateManager
                        .getTemplates(pageId.lowercase())[TemplateManager
                        .buildKey(md5, templateId.lowercase())]
                        ?: ""
                    md5 = result
                }
                // An empty result (no hash, or no template under it) falls back to the bundled
                // asset and marks the page as built-in.
                if (md5.isEmpty()) {
                    builtInFlags[pageId] = true
                    md5 = readBuiltInAsset(shopeeApp, 1, pageId, templateId)
                } else {
                    builtInFlags[pageId] = false
                }
                md5
            }
        }
    }

    /**
     * Resolves in order: the cache (Dynamo only, non-empty), then the stored JSON, then
     * BUILT_IN_TEMPLATES, then an empty list. The chosen list is cached each time.
     */
    fun readTemplateIdList(pageId: String): List<String> {
        if (DynamoTemplateManager.isEnabled() && templateIdCache[pageId] != null && templateIdCache[pageId]!!.isNotEmpty()) {
            return templateIdCache[pageId]!!
        } else {
            val templateIdList = getDataStore(pageId).getString(templateIdListKey(pageId)) ?: ""
            SdkUtil.logDebugService(
                TAG,
                "[$pageId][readTemplateIdList]. templateIdList=$templateIdList"
            )

            var templateIdList2: List<String>? = null
            try {
                templateIdList2 = Gson().fromJson(templateIdList, listType)
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable(
                    TAG,
                    "[$pageId][readTemplateIdList]. exception!",
                    e
                )
            }
            // Null here covers a missing key (empty JSON text) as well as a parse error caught
            // above.
            if (templateIdList2 == null) {
                // Use build in templates
                templateIdList2 = BUILT_IN_TEMPLATES[pageId]
                SdkUtil.logDebugService(
                    TAG,
                    "[$pageId][readTemplateIdList]. No Cache. Use BUILT_IN_TEMPLATES=$templateIdList2"
                )
            }
            if (templateIdList2 == null) {
                templateIdList2 = emptyList()
            }
            templateIdCache[pageId] = templateIdList2
            return templateIdList2
        }
    }

    /**
     * Hands the JSON-encoded list to the store under templateIdListKey. templateIdCache is left
     * untouched, so under Dynamo a cached non-empty list is still returned by readTemplateIdList.
     */
    fun saveTemplateIdList(pageId: String, templateIdList: List<String>) {
        SdkUtil.logDebugService(
            TAG,
            "[$pageId][saveTemplateIdList]. templateIdList=$templateIdList"
        )
        getDataStore(pageId).registerCallback<Any>(
            templateIdListKey(pageId),
            ResolutionCache(
                Gson().toJson(
                    templateIdList,
                    listType
                )
            )
        )
    }

    /**
     * Returns stored business data, or when that is empty the page's bundled data asset. Pages
     * without a BUILT_IN_DATA_NAMES entry get the empty string.
     */
    fun readBizData(pageId: String): String {
        var data = getDataStore(pageId).getString(bizDataKey(pageId)) ?: ""
        SdkUtil.logDebugService(TAG, "[$pageId][readBizData]. data=$data")
        if (data.isEmpty()) {
            // use build in data
            data = ""
            val builtInDataName = BUILT_IN_DATA_NAMES[pageId]
            if (builtInDataName != null) {
                data = readBuiltInAsset(shopeeApp, 2, pageId, builtInDataName)
            }
        }
        return data
    }

    fun saveBizData(pageId: String, data: String) {
        SdkUtil.logDebugService(TAG, "[$pageId][saveBizData], data=$data")
        getDataStore(pageId).registerCallback<Any>(bizDataKey(pageId), ResolutionCache(data))
    }

    /**
     * Reads a bundled JSON asset as one string. Kind 2 selects dynamicui/templatedata/name.json;
     * any other kind selects the lowercased page folder, for example pageId "Home" with name
     * "manifest" gives dynamicui/templates/home/manifest.json.
     */
    fun readBuiltInAsset(mcontext: Context, kind: Int, pageId: String, name: String): String {
        var res = ""
        try {
            val assets = mcontext.assets
            val fileName = if (kind == 2) {
                "dynamicui/templatedata/$name.json"
            } else {
                "dynamicui/templates/${pageId.lowercase(
                    Locale.ROOT
                )}/$name.json"
            }
            SdkUtil.logInfoService(TAG, "[getBuiltIntAssetsRes]. fileName=$fileName")
            val inputStream = assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val builder = StringBuilder()
            var line = reader.readLine()
            // Lines are appended without their line breaks, which JSON content does not need.
            while (line != null) {
                builder.append(line)
                line = reader.readLine()
            }
            reader.close()
            res = builder.toString()
        } catch (e: IOException) {
            return res
        }
        SdkUtil.logInfoService(TAG, "getBuiltIntAssetsRes--->")
        return res
    }

    /**
     * With Dynamo enabled the key also carries user id and app version, for example
     * "home_<userId>_<version>_data"; otherwise it is just "home_data".
     */
    internal fun bizDataKey(pageId: String): String {
        return if (DynamoTemplateManager.isEnabled()) {
            "${pageId}_" + GatewayTokenManager.getInstance().userId +
                    "_" + AppManager.getAppVersion() + "_data"
        } else {
            pageId + "_data"
        }
    }

    /**
     * Follows the same key scheme as bizDataKey, with a _templateIdList suffix.
     */
    private fun templateIdListKey(pageId: String): String {
        return if (DynamoTemplateManager.isEnabled()) {
            "${pageId}_" + GatewayTokenManager.getInstance().userId +
                    "_" + AppManager.getAppVersion() + "_templateIdList"
        } else {
            pageId + "_templateIdList"
        }
    }
}
