/*
 * Connects a callback-based file download to a suspended coroutine: onResult turns the download
 * status into a CoroutineResult, resumes the waiting continuation through ContinuationUtil, and
 * reports either the download time or a failure code to DynamoInterventionProvider. onProgress
 * only logs. The constructor values are used only for that logging, reporting and resuming.
 */
package com.ixbevo.dynamo.template.download

import com.ixbevo.dynamo.coroutine.CoroutineResult
import com.ixbevo.dynamo.coroutine.ContinuationUtil
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import com.ixbevo.dynamo.template.interv.ProgressCallback

import kotlinx.coroutines.CancellableContinuation

/**
 * 文件下载监听器
 * continuation：下载任务回调
 * pageId：页面id
 * templateVersion：模板版本号
 * flowId：流程id
 * startTime：开始时间
 */
internal class DownloadFileCallback (private val flowId: String ,
                                     private val continuation: CancellableContinuation<CoroutineResult>,
                                     private val pageId: String,
                                     private val templateVersion: String,
                                     private val startTime: Long
) : ProgressCallback {

    /**
     * Only DownloadStatus.SUCCESS resumes with Success(true); every other code, known or not,
     * resumes with Failure carrying the raw resultCode.
     */
    override fun onResult(resultCode: Int, resultParam: String) {
        DynamoLog.logInfo("DynamoDownloadHelper", "flowId=$flowId downloadFile onResult { resultCode: $resultCode, resultParam: $resultParam }")
        if (resultCode == DownloadStatus.SUCCESS.value) {
            ContinuationUtil.resumeSafely(continuation, CoroutineResult.Success(true),"flowId=$flowId download template success")
            // Download time is reported from the startTime given at construction, after the
            // continuation has been resumed.
            DynamoInterventionProvider.getInstance().saveDownloadSize(pageId, "downloadZip", templateVersion, startTime)
        } else {
            // This is a when with no subject, so the first matching branch wins; each branch
            // records its own failure code for the page and version, then yields the reason text.
            val errorReason : String = when {
                resultCode == DownloadStatus.MD5_ERROR.value -> {
                    DynamoInterventionProvider.getInstance().saveTemplate(pageId, "downloadZip", templateVersion, "7003")
                    "md5_no_match"
                }
                resultCode == DownloadStatus.RENAME_ERROR.value -> {
                    DynamoInterventionProvider.getInstance().saveTemplate(pageId, "downloadZip", templateVersion, "7005")
                    "error_rename_error"
                }
                else -> {
                    // Unrecognised codes keep the detail, so a resultParam of "timeout" is saved
                    // as "7006:timeout".
                    DynamoInterventionProvider.getInstance().saveTemplate(pageId, "downloadZip", templateVersion, "7006:$resultParam")
                    "errordownload_failed"
                }
            }
            val failureMsg = "flowId=$flowId download template failed"
            ContinuationUtil.resumeSafely(continuation, CoroutineResult.Failure(resultCode, errorReason), failureMsg)
            // The template is cleared by flowId only on failure, after the continuation is
            // resumed.
            DynamoInterventionProvider.getInstance().clearTemplate(flowId)
            DynamoLog.logWarn("DynamoDownloadHelper","flowId=$flowId downloadFile failed! { resultCode: $resultCode, resultParam: $resultParam }")
        }
    }

    /**
     * Progress goes only to the nullable logger; nothing is reported or resumed here.
     */
    override fun onProgress(totalBytes: Long, downloadedBytes: Long, progress: Int) {
        DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "flowId=$flowId downloadFile onProgress { totalBytes: $totalBytes, downloadedBytes: $downloadedBytes, progress: $progress }")
    }
}
