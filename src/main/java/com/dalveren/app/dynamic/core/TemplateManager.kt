/*
 * Keeps page templates in one key-value store per page and starts template downloads. Every store
 * key is "<md5>_<templateId>", except the current md5 itself, which sits under an empty prefix.
 * updateTemplates reads each home page's download config and dispatches a download only when the
 * md5 differs from the stored one. The download callback later calls saveTemplate and
 * cleanStaleEntries and clears the updating flag. Stores are created lazily and shared through
 * dataStores, and getTemplates caches a page's full key map after its first read.
 */
package com.dalveren.app.dynamic.core

import com.renreren.common.thread.MainThreadExecutor
import com.dalveren.addon.coinanimation.bridge.web.DispatchRunnable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.model.TemplateDownloadInfo
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.utils.GsonHolder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "SppDynamicTemplateManager"
private const val MD5_KEY = "md5_key"

object TemplateManager {
    /**
     * Holds one store per page id exactly as passed to getStore; most callers lowercase the id
     * first.
     */
    @JvmField
    var dataStores = ConcurrentHashMap<String, KeyValueStore>()

    /**
     * Filled by getTemplates on the first call for a page id and returned as is after that.
     */
    @JvmField
    var templateCache = ConcurrentHashMap<String, Map<String, String>>()

    /**
     * Keyed by lowercased page id.
     */
    @JvmField
    val updatingPages = ConcurrentHashMap<String, Boolean>()

    /**
     * The codes onResult compares its resultCode against to pick the success path or a failure
     * reason.
     */
    enum class ResultCode(val value: Int) {
        SUCCESS(0),
        DOWNLOAD_FAIL(1),
        RENAME_ERROR(2),
        MD5_ERROR(3),
        DOWNLOAD_ON_PROGRESS(4)
    }

    fun setUpdating(pageId: String, updating: Boolean) {
        updatingPages[pageId.lowercase(Locale.ROOT)] = updating
    }

    /**
     * Creates the store lazily under the id "SppDynamicTemplate_<pageId>" and throws if the
     * DataStoreHolder factory has not been set.
     */
    fun getStore(pageId: String): KeyValueStore {
        var store = dataStores[pageId]
        if (store == null) {
            val baseContext = ShopeeApplication.getInstance().moduleContext
            val id = "SppDynamicTemplate_$pageId"
            val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
            store = factory.create(baseContext, DataStoreConfig(id, 1, null, null))!!
            // If another thread stored a store for this page first, that one is kept and returned,
            // so every caller shares one instance.
            dataStores.putIfAbsent(pageId, store)?.apply {
                store = this
            }
        }
        return store!!
    }

    /** Opens the page's template store ahead of its first read. */
    fun preloadPage(pageId: String) {
        getStore(pageId)
    }


    /**
     * Failures are caught for each page, so one bad config only skips that page and the loop goes
     * on.
     */
    fun updateTemplates() {
        DynamicPageManager.allHomePageIds.forEach { pageId ->
            val templateDownloadInfoJsonStr = ShopeeApplication.getInstance()
                .appComponent!!
                .miscUtil()
                .getConfig("spp_android_du_templates_file", pageId.lowercase(Locale.ROOT), "")
            try {
                val downloadInfo = GsonHolder.gson
                    .fromJson(templateDownloadInfoJsonStr,
                        TemplateDownloadInfo::class.java)

                // A download needs a url, an md5 and a "file_version" inside data; a blank value
                // in any of them skips the page.
                val fileVersion = downloadInfo?.data?.get("file_version")
                if (downloadInfo.url.isBlank()
                    || downloadInfo.md5.isBlank()
                    || fileVersion.isNullOrBlank()
                ) {
                    SdkUtil.logWarnService(TAG, "updateTemplate failed! DownloadInfo: $downloadInfo")
                    return@forEach
                }

                // Equal to the md5 saved after the last successful download, so the same package
                // is not fetched again.
                if (getMd5(pageId) == downloadInfo.md5) {
                    SdkUtil.logDebugService(TAG, "updateTemplate: md5 is same, { fileVersion: $fileVersion, md5: ${downloadInfo.md5}}")
                    return@forEach
                }

                // The dispatch runs on the cache executor; the 1 is passed through as given.
                ExecutorProxy.execute(
                    MainThreadExecutor.get(MainThreadExecutor.ThreadType.CACHE),
                    DispatchRunnable(pageId, downloadInfo, fileVersion, 1)
                )
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable(TAG, "updateTemplate: ", e)
            }
        }
    }

    @JvmStatic
    fun saveTemplate(pageId: String, templateId: String, md5: String, value: String) {
        SdkUtil.logDebugService(TAG, "saveJsonString { pageId: $pageId, templateId: $templateId, md5: $md5, value: $value }")
        val store = getStore(pageId.lowercase(Locale.ROOT))
        store.registerCallback<Any>(buildKey(md5, templateId.lowercase(Locale.ROOT)), ResolutionCache(value))
    }

    /**
     * Reads the value saved under "_md5_key" and returns an empty string when nothing is stored
     * yet.
     */
    fun getMd5(pageId: String): String {
        val pageKeyStore = getStore(pageId.lowercase(Locale.ROOT))
        val md5Key = buildKey("", MD5_KEY)
        val templateManifest = pageKeyStore.getString(md5Key) ?: ""
        return if (MD5_KEY.equals(MD5_KEY, ignoreCase = true)) {
            templateManifest
        } else {
            getStore(pageId.lowercase(Locale.ROOT))
                .getString(buildKey(templateManifest, MD5_KEY.lowercase(Locale.ROOT))) ?: ""
        }
    }

    /**
     * Later calls return the cached map for this exact page id, even after new templates are
     * saved.
     */
    fun getTemplates(pageId: String): Map<String, String> {
        return templateCache.getOrPut(pageId) {
            mutableMapOf<String, String>().also {
                getStore(pageId)
                    .getAllKeys()
                    ?.forEach { key ->
                        it[key] = getStore(pageId=pageId).getString(key) ?: ""
                    }
            }
        }
    }

    /**
     * buildKey("abc", "card") gives "abc_card", and buildKey("", "md5_key") gives "_md5_key".
     */
    fun buildKey(prefix: String, key: String): String {
        return "${prefix}_$key"
    }

    @JvmStatic
    fun cleanStaleEntries(pageId: String) {
        val store = getStore(pageId.lowercase(Locale.ROOT))
        val md5Key = buildKey("", MD5_KEY)
        val currentMd5 = store.getString(md5Key)
        val safeMd5 = currentMd5 ?: ""
        for (key in store.getAllKeys()) {
            if (key.equals(md5Key, ignoreCase = true).not()
                && key.startsWith(safeMd5).not()) {
                store.remove(key)
            }
        }
    }
}
