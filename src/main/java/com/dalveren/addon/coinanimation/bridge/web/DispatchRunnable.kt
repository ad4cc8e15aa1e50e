/*
 * Packs three untyped arguments and a case number into one Runnable so that several unrelated
 * callers can defer work onto another thread. run casts the arguments back according to caseId.
 * Case 0 shows the coin animation for CoinAnimationBridge. Case 1 starts a template download,
 * guarded by TemplateManager's updating map. Case 2 finishes an upload result, reports an end
 * event once and resets the uploader. Every other case removes storage keys. Callers must pass
 * arguments in the order their case casts them, or run throws ClassCastException.
 */
package com.dalveren.addon.coinanimation.bridge.web

import android.app.Activity
import android.os.SystemClock
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.coinanimation.proto.legacy.WebCoinAnimationResponse
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.core.TemplateDownloadCallback
import com.dalveren.app.dynamic.core.TemplateManager
import com.dalveren.app.dynamic.metric.TemplateMetricReporter
import com.dalveren.app.dynamic.model.TemplateDownloadInfo
import com.dalveren.app.manager.PathManager
import com.dalveren.app.util.CcmsListenerAdapter
import com.dalveren.ccms.CcmsManager
import com.dalveren.ccms.fileDownloader.retry.RetryPolicy
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.UploadListener
import com.dalveren.mms.mmsgenericuploader.UploadResult
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEndEvent
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl2.UploadState
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.mmsendpointcommon.env.EnvClient
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import java.io.File

/**
 * Runnable that performs one of several deferred actions, selected by [caseId],
 * using the three captured arguments.
 */
class DispatchRunnable : Runnable {
    /**
     * Picks the branch in run: 0, 1 and 2 each have their own branch, and any other value falls to
     * key removal.
     */
    @JvmField
    val caseId: Int
    /**
     * The meaning of these slots depends on caseId; for example, case 0 expects the bridge, then
     * the Activity, then the request.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?
    @JvmField
    val thirdArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, caseId: Int) {
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.caseId = caseId
    }

    override fun run() {
        when (caseId) {
            0 -> {
                val this_ = firstArg as CoinAnimationBridge
                val activity = secondArg as Activity
                val model = thirdArg as CoinAnimationRequest
                try {
                    // Any exception from showAnimation is sent back through the bridge with the
                    // same 1, 1 codes its validation errors use; the message may be null.
                    this_.provider.showAnimation(activity, model.coinsToAdd(), model.totalCoins(), CoinAnimationCallback(this_))
                } catch (exception: Exception) {
                    this_.sendResponse(WebCoinAnimationResponse(1, 1, exception.message))
                }
            }
            1 -> {
                val pageId = firstArg as String
                val downloadInfo = secondArg as TemplateDownloadInfo
                val fileVersion = thirdArg as String

                val instance = TemplateManager
                val url = downloadInfo.url
                val md5 = downloadInfo.md5
                SdkUtil.logDebugService(
                    "SppDynamicTemplateManager",
                    "downLoadTemplate, start download. { pageId: $pageId, url: $url, md5: $md5, fileVersion: $fileVersion}"
                )
                val updatingPages = instance.updatingPages
                // The updating map is keyed by the lowercased id, so "Home" and "home" share one
                // in-progress flag. setUpdating and startTimes below get the original pageId.
                val newPages = pageId.lowercase()
                var result = updatingPages[newPages]
                // With no entry yet, false is inserted with putIfAbsent. If another thread
                // inserted first, putIfAbsent returns that thread's value and it is used;
                // otherwise it returns null and the elvis keeps false.
                if (result == null) {
                    result = false
                    result = updatingPages.putIfAbsent(newPages, result)
                        ?: result
                }
                // A true flag means this page is already downloading, so no second download
                // starts.
                if (result as Boolean) {
                    SdkUtil.logDebugService("SppDynamicTemplateManager", "downLoadTemplate isLoading!")
                    return
                }
                val reporter = TemplateMetricReporter.instance
                val ht = TemplateMetricReporter.startTimes
                val current = SystemClock.elapsedRealtime()
                // Stores the monotonic start time under pageId in the reporter's startTimes map,
                // replacing any earlier value for that page.
                ht[pageId] = current
                run {
                    // The start metric is labelled with the page, the "ccms" platform, the file
                    // version and the current network type.
                    val labels = Labels()
                    labels["name"] = pageId
                    labels["release_platform"] = "ccms"
                    labels["version"] = fileVersion
                    labels["type"] = reporter.getNetworkType()
                    CyberEyeManager.reportMetric(
                        MetricFactory.eventMetric(
                            "n_template_download_start_total",
                            labels
                        )
                    )
                }
                // The page is marked as updating before any file or config work. Both early exits
                // below, a missing ccmsManager and an exception, clear the mark again.
                instance.setUpdating(pageId, true)
                try {
                    val path = PathManager.getDirPath("dynamic_ui", true) + File.separator
                    val autoFolder = path + "temp"
                    // Removes a leftover "temp" entry in the dynamic_ui directory before
                    // downloading into it. File.delete returns false and leaves the entry in place
                    // if it is a non-empty directory.
                    val tempFile = File(autoFolder)
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    val appComponent =
                        ShopeeApplication.getInstance().appComponent
                    val configManager = appComponent!!.miscUtil()
                    // Retry count and time limit come from config, with defaults of 2 and 30000
                    // when unset.
                    val networkPolicyRetryCount = configManager.getInt(
                        "spp_android_du_templates_file",
                        "template_download_retry_count",
                        2
                    )
                    val downloadTimeLimit = configManager.getInt(
                        "spp_android_du_templates_file",
                        "template_download_timeout_limit",
                        30000
                    )
                    val fileName = "$pageId.zip"
                    // RetryPolicy takes the time limit first and the retry count second.
                    val policy = RetryPolicy(downloadTimeLimit, networkPolicyRetryCount)
                    val callback = TemplateDownloadCallback(
                        autoFolder,
                        pageId,
                        url,
                        fileVersion,
                        md5
                    )
                    // Without a CCMS manager the flag is cleared so a later call can try again,
                    // and the let block below does nothing.
                    if (configManager.ccmsManager == null) {
                        instance.setUpdating(pageId, false)
                    }
                    configManager.ccmsManager?.let {
                        // Downloads url into the temp path as "<pageId>.zip", passing the md5, the
                        // retry policy and the callback wrapped in CcmsListenerAdapter.
                        it.api.downloadFile(
                            url,
                            autoFolder,
                            fileName,
                            md5,
                            policy,
                            CcmsListenerAdapter(callback)
                        )
                    }
                } catch (e: Exception) {
                    // On an exception, the throwable is logged, an error_download_exception
                    // download error is reported, and the updating flag is cleared.
                    SdkUtil.logErrorWithThrowable("SppDynamicTemplateManager", e)
                    TemplateMetricReporter.instance.reportDownloadError(
                        pageId,
                        fileVersion,
                        "error_download_exception"
                    )
                    instance.setUpdating(pageId, false)
                }
            }
            2 -> {
                val this_ = firstArg as GenericUploaderImpl
                val uploadResult = secondArg as UploadResult
                val listener = thirdArg as UploadListener?
                val resultLog = "upload result:$uploadResult"
                this_.uploader.logger.writeLog(
                    "info",
                    "MMSGU_Impl",
                    "GenericUploaderImpl",
                    "onUploadResult",
                    resultLog,
                    Thread.currentThread().name
                )
                val uploader = this_.uploader
                // A cancelled upload has its result overwritten before anything reads it: code
                // 51001, a cancel message and no uploadResults.
                if (uploader.isCancelled) {
                    uploadResult.retCode = 51001
                    uploadResult.errMsg = " User cancel upload!"
                    uploadResult.uploadResults = null
                }
                val endState = UploadState.End
                // Report the end event only once per upload
                if (uploader.state != endState) {
                    val uploadId = uploader.uploadId
                    val commonBuilder = MMSGenericUploadEventCommon.Builder()
                    commonBuilder.action_id = uploadResult.retCode
                    // Maps the MIME type to a number: VIDEO 1, AUDIO 2, IMAGE 3, anything else 0.
                    commonBuilder.file_type = when (uploadResult.mimeType) {
                        MimeType.VIDEO -> 1
                        MimeType.AUDIO -> 2
                        MimeType.IMAGE -> 3
                        else -> 0
                    }
                    // cost and err_code are fixed at 0. The outcome travels in action_id, which
                    // holds retCode, for example 51001 after a cancel.
                    commonBuilder.cost = 0
                    commonBuilder.err_code = 0
                    commonBuilder.err_msg = uploadResult.errMsg
                    commonBuilder.upload_id = uploadId
                    commonBuilder.total_file_size = uploader.totalFileSize
                    val endBuilder = MMSGenericUploadEndEvent.Builder()
                    endBuilder.common = commonBuilder.build()
                    // Wall-clock milliseconds since startTimeMs, narrowed to Int.
                    endBuilder.total_cost = (System.currentTimeMillis() - uploader.startTimeMs).toInt()
                    val message = endBuilder.build()
                    uploader.logger.writeLog(
                        "debug",
                        "MMSGU_Impl",
                        "GenericUploaderImpl",
                        "mFileUploadCallback = ${uploader.uploadCallback}reportMMSGenericUploadEndEvent:",
                        message.toString(),
                        Thread.currentThread().name
                    )
                    // The serialized end event goes to uploadCallback under header id 90015. It is
                    // dropped if no callback is set.
                    val bytes = message.toByteArray()
                    val uploadCallback = uploader.uploadCallback
                    if (uploadCallback != null) {
                        val event = EnvClient.Header()
                        event.id = 90015
                        uploadCallback.onResponse(event, bytes)
                    }
                }
                // The reset runs before the listener is called, so a listener that reads the
                // uploader sees cancelled false, state End and a total size of 0.
                val currentUploader = this_.uploader
                currentUploader.isCancelled = false
                currentUploader.state = endState
                currentUploader.totalFileSize = 0L
                // The listener is optional; with null, the result is only logged and reported.
                listener?.onUploadResult(uploadResult)
            }
            else -> {
                // Any caseId other than 0, 1 or 2 lands here; keys and callback must be non-null.
                val this_ = firstArg as MMKVAsyncStorageModule
                val keys = secondArg as ReadableArray
                val callback = thirdArg as Callback
                // The actual key removal and the reply through the callback are done by the
                // module's static runMultiRemove.
                MMKVAsyncStorageModule.runMultiRemove(this_, keys, callback)
            }
        }
    }
}
