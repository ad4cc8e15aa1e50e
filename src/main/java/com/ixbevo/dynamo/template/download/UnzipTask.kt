/*
 * Handles the outcome of reading a downloaded template zip. A failed read reports code 7002 and
 * clears the flow's template. A successful read records the unzip timing, queues a
 * TemplateUpdateTask with the extracted entries on DownloadHelper's single-thread executor, and
 * deletes the zip file.
 */
package com.ixbevo.dynamo.template.download

import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import java.io.File

class UnzipTask(
    private val pageId: String,
    private val templateVersion: String,
    private val startTime: Long,
    private val flowId: String,
    private val retryCount: Int,
    private val url: String,
    private val zipPath: String,
) {
    fun onReadZipFailed() {
        DynamoInterventionProvider.getInstance().saveTemplate(pageId, "unzip", templateVersion, "7002")
        DynamoLog.logger?.w("SPPDynamicSDK_DynamoDownloadHelper", "flowId=$flowId readZipContent failed!")

        DynamoInterventionProvider.getInstance()
            .clearTemplate(flowId)
    }

    fun onReadZipResult(unzipContent: Map<String, String>) {
        DynamoInterventionProvider.getInstance()
            .saveDownloadSize(pageId, "unzip", templateVersion, startTime)
        DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "flowId=$flowId readZipContent result: $unzipContent")

        try {
            // submit only queues the task, so this catch covers rejection at submit time, not
            // failures inside TemplateUpdateTask, which runs later on the executor thread.
            DownloadHelper.downloadExecutor.submit(TemplateUpdateTask(unzipContent, pageId, templateVersion, url, flowId, retryCount))
        } catch (e: Exception) {
            DynamoLog.logger?.e("SPPDynamicSDK_DynamoDownloadHelper", "flowId=$flowId downLoadTemplate: ", e)
            DynamoInterventionProvider.getInstance()
                .clearTemplate(flowId)
        } finally {
            // Runs whether or not the submit succeeded, so the zip is deleted in both cases; a
            // missing file is skipped.
            val zipFile = File(zipPath)
            if (zipFile.exists()) {
                zipFile.delete()
            }
        }
    }
}
