/*
 * Asks a remote service which page templates need updating and starts a download for each page
 * module it returns. requestTemplateList reads each page's cached md5 from disk storage and sends
 * them all in one request under a new flowId. Its callback passes every valid module to
 * downLoadTemplate. downLoadTemplate skips URLs already in downloadingUrls, marks the URL, and
 * runs a TemplateDownloadTask in a main-dispatcher coroutine, unmarking the URL when the task ends
 * or fails. downloadExecutor is a shared single-thread pool that other classes, such as UnzipTask,
 * submit work to.
 */
package com.ixbevo.dynamo.template.download

import android.os.SystemClock
import androidx.biometric.a0
import com.google.gson.Gson
import com.ixbevo.dynamo.coroutine.CoroutineErrorHandler
import com.ixbevo.dynamo.coroutine.ExceptionCallback
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import com.ixbevo.dynamo.template.download.bean.SimplePageModule
import com.ixbevo.dynamo.template.download.bean.TemplateDownloadRequest
import com.ixbevo.dynamo.template.download.bean.TemplateDownloadResponse
import com.ixbevo.dynamo.template.download.config.DynamoConfig
import com.ixbevo.dynamo.template.interv.ResultCallback
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter
import com.ixbevo.dynamo.thread.NamedThreadFactory
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DownloadHelper {
    /** When each page's templates were last requested. */
    internal val downloadTimestamps = ConcurrentHashMap<String, Long>()
    /**
     * URLs with a download in flight. An entry is added before a download starts and removed when
     * it ends or fails, so a second request for the same URL in the meantime is dropped.
     */
    private val downloadingUrls = ConcurrentLinkedQueue<String>()
    internal val storageWriter = TemplateStorageWriter
    /**
     * One worker thread with an unbounded deque, so submitted tasks run one at a time in
     * submission order and are not rejected for lack of queue space.
     */
    val downloadExecutor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, LinkedBlockingDeque(), NamedThreadFactory("dynamo_single_" + a0.g++))
    /**
     * Start time of each flow, keyed by flowId and taken from elapsedRealtime, so wall-clock
     * changes do not affect it.
     */
    internal val flowStartTimes = ConcurrentHashMap<String, Long>()

    init {
        // Lets the single worker thread end after 60 seconds idle; the next submit starts a new
        // one.
        downloadExecutor.allowCoreThreadTimeOut(true)
    }

    private fun addDownloading(url: String) {
        downloadingUrls.add(url)
        DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "setDownLoading=$url")
    }

    internal fun removeDownloading(url: String) {
        downloadingUrls.remove(url)
        DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "removeDownloading=$url")
    }

    fun requestTemplateList(
        templateType: Int,
        pageIdList: List<String>,
        templateId: String?,
    ) {
        // Builds the request list and a joined page key in one pass. For pageIdList [a, b, c] the
        // key is "a+b+c", and that key labels every report for this flow.
        val pageModuleList: ArrayList<SimplePageModule> = ArrayList()
        val pageIdBuilder = StringBuilder()
        pageIdList.forEachIndexed { index, item ->
            // Read the cached template md5 of this page from disk storage
            val kvStore = storageWriter.diskStorage
            // A page with no stored md5 sends an empty md5 in the request.
            var preMd5 = kvStore.getDataStore(item).getString(kvStore.combineHashAndKey("", "template_md5_key")) ?: ""
            if ("template_md5_key".equals("template_md5_key", ignoreCase = true)) {
                DynamoLog.logger?.i(
                    "SPPDynamicSDK_DynamoDiskStorageHelper",
                    "getJsonString result. md5=" + preMd5 + ",pageId=" + item + ",templateId=" + "template_md5_key"
                )
            } else {
                preMd5 = kvStore.getDataStore(item).getString(kvStore.combineHashAndKey(preMd5, "template_md5_key")) ?: ""
                DynamoLog.logger?.d(
                    "SPPDynamicSDK_DynamoDiskStorageHelper",
                    "getJsonString  result. result=" + preMd5 + ",pageId=" + item + ",templateId=" + "template_md5_key"
                )
            }
            DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "requestTemplateList pageId=" + item + ", preMd5=" + preMd5)
            pageModuleList.add(SimplePageModule(preMd5, item))
            pageIdBuilder.append(item)
            // The separator goes only between items, so a single page gives "a" with no trailing
            // plus.
            if (index < pageIdList.size - 1) {
                pageIdBuilder.append("+")
            }
        }

        // A new random flowId per call ties the request, each download and the log lines of this
        // run together.
        val flowId = UUID.randomUUID().toString()
        val flowStartTime = SystemClock.elapsedRealtime()
        flowStartTimes[flowId] = flowStartTime

        val precheckCallback = object : ResultCallback<Any> {
            override fun onSuccess(response: Any?) {
                // A null response skips the loop below, so no download starts and only the
                // precheck size is saved.
                val res = response as TemplateDownloadResponse?
                DynamoInterventionProvider.getInstance().saveDownloadSize(pageIdBuilder.toString(), "downloadPrecheck", "", flowStartTime)
                var hasPageModuleInvalid = false
                res?.pageTemplateList?.forEach({ pageModule ->
                    if (!pageModule.isValid) {
                        DynamoLog.logger?.w("SPPDynamicSDK_DynamoDownloadHelper", "flowId =" + flowId + " requestTemplateList pageModule is invalide")
                        hasPageModuleInvalid = true
                        // This return ends only the current module's iteration, so later valid
                        // modules still download.
                        return@forEach
                    }

                    downLoadTemplate(
                        pageModule.pageId,
                        pageModule.downloadUrl,
                        pageModule.fileHash,
                        pageModule.templateVersion,
                        pageModule.templateVersionCode,
                        templateId,
                        flowId,
                        templateType
                    )
                })
                // Sends one 7001 report for the whole request, however many modules were invalid.
                if (hasPageModuleInvalid) {
                    DynamoInterventionProvider.getInstance().saveTemplate(pageIdBuilder.toString(), "downloadPrecheck", "", "7001")
                }
                DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "flowId=" + flowId + " requestTemplateList success " + Gson().toJson(res))
            }

            override fun onError(errorCode: Int, errorMsg: String, errorData: String) {
                // The request failure is reported under the joined page key, with the numeric
                // error code as text.
                DynamoInterventionProvider.getInstance().saveTemplate(pageIdBuilder.toString(), "downloadPrecheck", "", errorCode.toString())
                DynamoLog.logger?.e(
                    "SPPDynamicSDK_DynamoDownloadHelper",
                    "flowId=" + flowId + " requestTemplateList ERR: errorCode=" + errorCode + ",errorMsg=" + errorMsg + ",errorData=" + errorData
                )
            }
        }
        val userId = DynamoInterventionProvider.getInstance().getTemplateId()
        val appId = DynamoInterventionProvider.getInstance().getDownloadStatus().appId
        DynamoLog.logger
            ?.i("SPPDynamicSDK_DynamoDownloadHelper", "flowId=" + flowId + " requestTemplateList send request,hashUid=" + userId + ",appId=" + appId + ",pageIdList=" + pageModuleList)
        DynamoInterventionProvider.getInstance()
            .fetchData(flowId, TemplateDownloadRequest(userId, appId, pageModuleList), precheckCallback)
    }

    private fun downLoadTemplate(
        pageId: String,
        url: String,
        md5: String,
        templateVersion: String,
        templateVersionCode: Int,
        templateId: String?,
        flowId: String,
        templateType: Int,
    ) {
        DynamoLog.logInfo("DynamoDownloadHelper", "flowId=$flowId downLoadTemplate, start download. { pageId: $pageId, url: $url, md5: $md5, templateVersion:$templateVersion")
        // An already marked URL ends the call here, before trackEvent, so a repeated request
        // neither tracks nor downloads again.
        val isDownloading = downloadingUrls.contains(url)
        DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "isDownloading=$isDownloading for url:$url")
        if (isDownloading) {
            DynamoLog.logWarn("DynamoDownloadHelper", "flowId=$flowId downLoadTemplate isLoading!")
            return
        }

        DynamoInterventionProvider.getInstance().trackEvent(flowId, pageId, templateVersion)
        try {
            // The URL is marked before launch so that a later call for the same URL sees it.
            addDownloading(url)

            val downloadDir = DynamoConfig.tempDir
            val cacheDir = DynamoInterventionProvider.getInstance().getDownloadStatus().downLoadRetryCount
            val debugSite = DynamoInterventionProvider.getInstance().getDownloadStatus().downLoadTimeout
            // Both the error handler and the finally block unmark the URL, so it is freed on
            // success, on failure and on an uncaught exception. Removing an entry that is already
            // gone has no effect.
            CoroutineScope(Dispatchers.Main + CoroutineErrorHandler(CoroutineExceptionHandler, ExceptionCallback {
                removeDownloading(url)
            })).launch {
                try {
                TemplateDownloadTask(
                    pageId,
                    templateVersion,
                    flowId,
                    templateType,
                    downloadDir,
                    md5,
                    url,
                    debugSite,
                    cacheDir,
                    templateVersionCode,
                    templateId
                ).download()
                } finally {
                    removeDownloading(url)
                }
            }
        } catch (e: Throwable) {
            DynamoLog.logger?.e("SPPDynamicSDK_DynamoDownloadHelper", "downloadTemplate err:$e")
            removeDownloading(url)
        }
    }
}
