/*
 * Acts as the template engine's bridge to the app's network, storage and metrics. A page-module
 * request is sent for a page and version, and each key gets only one request at a time. Its
 * response is held per flow and page until updateState parses it into the page store; for the
 * current home page in state 3, updateState also reloads and refreshes. fetchData posts the
 * template-list request and downloadTemplate fetches files on an IO coroutine. The other overrides
 * report counters or timings labelled by network type, return the token or config, or open
 * key-value stores.
 */
package com.dalveren.app.dynamic.template

import android.os.SystemClock
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.core.AdditionalInfo
import com.dalveren.app.dynamic.core.DuTemplateConfig
import com.dalveren.app.network.status.NetworkStatusMonitor
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.util.file.FileMd5
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.dynamo.template.DynamoTemplateConfig
import com.ixbevo.dynamo.template.DynamoTemplateManager as DynamoTemplateEngine
import com.ixbevo.dynamo.template.download.bean.TemplateDownloadResponse
import com.ixbevo.dynamo.template.interv.InterventionBridge
import com.ixbevo.dynamo.template.interv.KeyValueStore
import com.ixbevo.dynamo.template.interv.ProgressCallback
import com.ixbevo.dynamo.template.interv.ResultCallback
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.token.GatewayTokenManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The engine's call order matters here. showDialog must succeed for a flow and page before
 * updateState for that pair finds any data to save.
 */
class DynamoTemplateManager : InterventionBridge {

    /**
     * Built once in init from TemplateConfig and returned unchanged by getDownloadStatus. Later
     * changes to TemplateConfig are not picked up.
     */
    private val config: DynamoTemplateConfig
    /**
     * Holds "pageId_version" keys of page-module requests in flight, for example "home_3". A key
     * is added in showDialog and removed by TemplateRequestCallback on error or success. flowId is
     * not part of the key, so two flows asking for the same page and version at once collide.
     */
    private val pendingRequests = ConcurrentLinkedDeque<String>()
    /**
     * Maps "flowId/pageId" to the raw page-module response from onSuccess (one template list answer
     * starts a download, and a page-module request, per page under one flowId). updateState removes
     * the entry as it reads it, so each response is parsed at most once.
     */
    private val templateDataCache = ConcurrentHashMap<String, String>()

    init {
        config = DynamoTemplateConfig(
            enableUseDynamoDownload = TemplateConfig.enableDynamoDownload,
            downLoadRetryCount = TemplateConfig.templateDownloadRetryCount,
            downLoadTimeout = TemplateConfig.templateDownloadTimeoutLimit,
            templateRequestTimeGap = TemplateConfig.checkInterval
        )
    }

    companion object {
        private const val TAG = "SppDynamoTemplateImpl"

        /**
         * Lives in the companion so that TemplateRequestCallback can clear a key on the manager it
         * holds.
         */
        private fun removeRequestKey(self: DynamoTemplateManager, key: String) {
            self.pendingRequests.remove(key)
            SdkUtil.logInfoService(TAG, "requestTemplateData remove key =$key")
        }
    }

    override fun showDialog(
        flowId: String,
        pageId: String,
        version: String,
        versionCode: Int,
        ext: String?,
        callback: (Boolean, Int) -> Unit
    ) {
        SdkUtil.logInfoService(TAG, "flowId=$flowId requestTemplateData pageId=$pageId")
        val requestKey = "${pageId}_$version"
        // A repeat request for the same page and version answers (false, 7004) at once and sends
        // nothing.
        if (pendingRequests.contains(requestKey)) {
            callback(false, 7004)
            SdkUtil.logInfoService(TAG, "requestTemplateData has contains key =$requestKey")
        } else {
            SdkUtil.logInfoService(TAG, "requestTemplateData add key =$requestKey")
            pendingRequests.add(requestKey)
            // The callback is created before the login check so that the not-logged-in path also
            // goes through onError. That call removes the key just added; without it, the key
            // would block this page and version until the process restarts.
            val requestCallback = TemplateRequestCallback(flowId, this, requestKey, callback, "$flowId/$pageId")
            if (!SppAuthManager.getInstance().isLoggedIn()) {
                SdkUtil.logInfoService(
                    "SppDynamicPageManager",
                    "[requestPageModule]----> returned. not login yet."
                )
                // Gives callback(false, -1) after the key is removed.
                requestCallback.onError(-1, null, "not login yet")
            } else {
                val request = DuTemplateConfig()
                request.pageId = pageId
                // Records local device time with milliseconds and zone, with any "GMT" text
                // removed from the formatted string. A null ext is sent as an empty string.
                request.additionalInfo = AdditionalInfo(
                    deviceTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").apply {
                        timeZone = TimeZone.getDefault()
                    }.format(Date()).replace("GMT", ""),
                    ext = ext.orEmpty()
                )
                request.notiRefresh = false
                request.templateVersion = version
                request.templateVersionCode = versionCode
                // The callback is typed for Any; its onSuccess casts the result to String? itself.
                @Suppress("UNCHECKED_CAST")
                DynamicPageManager.requestDispatcher.requestPageModules(request, requestCallback as GatewayCallback<String>)
            }
        }
    }

    /**
     * Network type codes other than the five mapped ones are labelled UNKNOWN. The same mapping is
     * repeated in saveDownloadSize and saveTemplate.
     */
    override fun trackEvent(flowId: String, pageId: String, version: String) {
        CyberEyeManager.reportMetric(
            MetricFactory.eventMetric(
                "n_template_download_start_total",
                Labels().apply {
                    this["name"] = "startDownload"
                    this["page_id"] = pageId
                    this["release_platform"] = "dynamo"
                    this["version"] = version
                    this["type"] =
                        when (NetworkStatusMonitor.getNetworkType()) {
                            5 -> "2G"
                            6 -> "3G"
                            7 -> "4G"
                            2 -> "WIFI"
                            8 -> "5G"
                            else -> "UNKNOWN"
                        }
                }
            )
        )
        SdkUtil.logInfoService(TAG, "flowId=$flowId onTemplateDownloadStart")
    }

    override fun updateState(flowId: String, state: Int, pageId: String) {
        // This is worked out before the cache lookup, so the home reload below runs even when no
        // cached response is found.
        val isCurrentPage = state == 3 && pageId == NativeHomeDynamicRefresher.pageId
        // remove, not get: a second updateState for the same page of a flow finds null and only
        // logs the error.
        val templateData = templateDataCache.remove("$flowId/$pageId")
        if (templateData != null) {
            DynamicPageManager.parsePageResponse(templateData).also { result ->
                val (pages, templateList, bizData) = result
                // The page store is written only when the page list, template list and biz data
                // are all non-empty. Otherwise whatever the store held for this page is left as it
                // was.
                if (pages.isNotEmpty() && templateList.size() > 0 && bizData.size() > 0) {
                    DynamicPageManager.pageStore.apply {
                        saveTemplateIdList(pageId, pages)
                        saveBizData(pageId, bizData.toString())
                    }
                }
            }
        } else {
            SdkUtil.logErrorService(
                TAG,
                "flowId=$flowId onTemplateDownloadEnd templateData is null"
            )
        }
        // The engine's copy of the page is dropped before the page data is reloaded, and the
        // native home is refreshed last.
        if (isCurrentPage) {
            DynamoTemplateEngine.removePage(pageId)
            DynamicPageManager.loadPageData(pageId)
            NativeHomeDynamicRefresher.refreshNativeHome()
        }
        SdkUtil.logInfoService(TAG, "flowId=$flowId onTemplateDownloadEnd")
    }

    /**
     * POSTs the engine's body as is. The reply is read as TemplateDownloadResponse and handed to
     * the engine's callback through TemplateCallbackAdapter.
     */
    override fun fetchData(flowId: String, data: Any?, callback: ResultCallback<Any>) {
        SdkUtil.logInfoService(TAG, "flowId=$flowId sendRequest")
        NetworkClient.instance.send(
            GatewayRequest.Builder<Any>().apply {
                body = data
                method = "POST"
                path = "/spp/app/page_template_list"

                // 反序列化字段
                responseType = TemplateDownloadResponse::class.java
            }.build(),
            TemplateCallbackAdapter(callback)
        )
    }

    override fun saveDownloadSize(pageId: String, name: String, version: String, startTime: Long) {
        // startTime must come from SystemClock.elapsedRealtime, because the duration is measured
        // against it. For example, start 10000 and now 12500 reports 2500 ms. A start of 0 or less
        // reports nothing.
        if (startTime > 0) {
            CyberEyeManager.reportMetric(
                MetricFactory.timedEventMetric(
                    "n_template_download_duration",
                    SystemClock.elapsedRealtime() - startTime,
                    Labels().apply {
                        this["name"] = name
                        this["page_id"] = pageId
                        this["version"] = version
                        this["release_platform"] = "dynamo"
                        this["type"] =
                            when (NetworkStatusMonitor.getNetworkType()) {
                                5 -> "2G"
                                6 -> "3G"
                                7 -> "4G"
                                2 -> "WIFI"
                                8 -> "5G"
                                else -> "UNKNOWN"
                            }
                    }
                )
            )
        }
    }

    /**
     * Only counts a download error, labelled with the given code. Nothing is stored here.
     */
    override fun saveTemplate(pageId: String, name: String, version: String, code: String) {
        CyberEyeManager.reportMetric(
            MetricFactory.eventMetric(
                "n_template_download_error_total",
                Labels().apply {
                    this["name"] = name
                    this["page_id"] = pageId
                    this["version"] = version
                    this["release_platform"] = "dynamo"
                    this["type"] =
                        when (NetworkStatusMonitor.getNetworkType()) {
                            5 -> "2G"
                            6 -> "3G"
                            7 -> "4G"
                            2 -> "WIFI"
                            8 -> "5G"
                            else -> "UNKNOWN"
                        }
                    this["code"] = code
                }
            )
        )
    }

    override fun downloadTemplate(
        flowId: String,
        url: String,
        filePath: String,
        name: String,
        md5: String,
        timeoutMs: Int,
        times: Int,
        callback: ProgressCallback
    ) {
        SdkUtil.logInfoService(TAG, "flowId=$flowId downloadFile")
        // Returns at once. Progress and the result come back on the IO dispatcher, passed to the
        // engine's callback unchanged, and the arguments are reordered to match
        // FileMd5.downloadFile.
        GlobalScope.launch(Dispatchers.IO) {
            FileMd5.downloadFile(
                timeoutMs,
                url,
                object : FileMd5.DownloadCallback {
                    override fun onProgress(current: Long, total: Long, percentage: Int) {
                        callback.onProgress(current, total, percentage)
                    }

                    override fun onResult(state: Int, reason: String) {
                        callback.onResult(state, reason)
                    }
                },
                filePath,
                md5,
                times,
                name
            )
        }
    }

    override fun getTemplateId(): String {
        // Returns the gateway token, or an empty string when there is none.
        return GatewayTokenManager.instance.token.orEmpty()
    }

    override fun getDownloadStatus(): DynamoTemplateConfig {
        return config
    }

    override fun getPreferences(name: String): KeyValueStore {
        // Each call opens a new store, which throws unless DataStoreHolder.factory was set first.
        return TemplateDataStore(name)
    }

    override fun clearTemplate(flowId: String) {
        SdkUtil.logInfoService(TAG, "flowId=$flowId onTemplateDownloadError")
    }

    /**
     * Adapts the app's datastore to the engine's KeyValueStore, opened by name with config version
     * 1.
     */
    private class TemplateDataStore(name: String) : KeyValueStore {

        private val store: com.dalveren.core.datastore.KeyValueStore

        init {
            val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
            store = factory.create(
                ShopeeApplication.getInstance().moduleContext,
                DataStoreConfig(name, 1, null, null)
            )!!
        }

        override fun put(key: String, value: String) {
            store.registerCallback<Any>(key, ResolutionCache(value))
        }

        override fun remove(key: String) {
           store.remove(key)
        }

        override fun getKeys(): Array<String>? {
            return store.allKeys
        }

        override fun getString(key: String): String? {
            return store.getString(key)
        }


    }

    /**
     * Both outcomes clear requestKey before the engine's callback runs, so the same page and
     * version can be requested again once any answer arrives.
     */
    private class TemplateRequestCallback(
        private val flowId: String,
        private val context: DynamoTemplateManager,
        private val requestKey: String,
        private val callback: (Boolean, Int) -> Unit,
        private val cacheKey: String
    ) : GatewayCallback<Any> {

        override fun onError(code: Int, errCode: String?, errMsg: String?) {
            SdkUtil.logInfoService(
                TAG,
                "flowId=$flowId requestTemplateData fail errCode=$errMsg errMsg=$errCode,errData=$errMsg"
            )
            removeRequestKey(context, requestKey)
            callback(false, code)
        }

        override fun onSuccess(result: Any?) {
            val templateData = result as String?
            SdkUtil.logDebugService(
                TAG,
                "flowId=$flowId requestTemplateData result=$templateData"
            )
            // The key is cleared first, so even a blank body frees the page and version for a new
            // request.
            removeRequestKey(context, requestKey)
            // A null or blank body gives (false, 7001) and caches nothing. Otherwise the body is
            // stored under its flow and page for updateState.
            if (!templateData.isNullOrBlank()) {
                context.templateDataCache[cacheKey] = templateData
                callback(true, 0)
            } else {
                callback(false, 7001)
            }
        }
    }

}
