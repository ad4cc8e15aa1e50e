/*
 * Downloads a page's template archive and fetches its template data in parallel on the IO
 * dispatcher. Only when both succeed does it read every JSON entry of the archive into a map and
 * hand it to UnzipTask. Each of the two jobs suspends until a callback passed to
 * DynamoInterventionProvider resumes it with a CoroutineResult. The archive path is rebuilt from
 * cacheDir and pageId, so it has to match the file name given to downloadTemplate. If either job
 * fails, the archive is never opened and the listener gets no call.
 */
package com.ixbevo.dynamo.template.download

import android.os.SystemClock
import com.ixbevo.dynamo.coroutine.CoroutineResult
import com.ixbevo.dynamo.coroutine.ContinuationUtil
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class TemplateDownloadTask(
    public val pageId: String,
    public val templateVersion: String,
    public val flowId: String,
    public val templateType: Int,
    public val cacheDir: String,
    public val templateId: String,
    public val appId: String,
    public val maxRetries: Int,
    public val pageSize: Int,
    public val fetchType: Int,
    public val templateKey: String?
) {
    public suspend fun download(): Unit {
        coroutineScope {
            // Taken before both jobs start, so the "fetchDataAndDownloadZip" record spans the
            // slower of the two parallel requests.
            val startTiem = SystemClock.elapsedRealtime()
            val requestTemplate = async(Dispatchers.IO) {
                downloadTemplateFile()
            }

            val requestTemplateData = async(Dispatchers.IO) {
                requestTemplate()
            }

            // Both results are awaited before the check, so a quick failure of one job still waits
            // for the other to finish.
            val requestTemplateResult = requestTemplate.await()
            val requestTemplateDataResult = requestTemplateData.await()
            if (requestTemplateResult is CoroutineResult.Success<*> &&
                requestTemplateDataResult is CoroutineResult.Success<*>
            ) {
                DynamoInterventionProvider.getInstance()
                    .saveDownloadSize(pageId, "fetchDataAndDownloadZip", templateVersion, startTiem)
                // A fresh start time, so UnzipTask times only the read phase and not the network
                // phase.
                val startTime = SystemClock.elapsedRealtime()
                // Must equal the directory and the pageId + ".zip" name passed to
                // downloadTemplate.
                val zipPath = cacheDir + File.separator + pageId + ".zip"

                val listener = UnzipTask(
                    pageId, templateVersion,
                    startTime, flowId, templateType, templateId,
                    zipPath
                )

                val datas = mutableMapOf<String, String>()

                try {
                    // 读取压缩包中的 json 文件，以去掉后缀的文件名为 key
                    ZipFile(zipPath).use { zipFile ->
                        val buffer = CharArray(1024)
                        // Skips macOS resource-fork folders, directories and every entry that does
                        // not end in ".json".
                        for (entry in zipFile.entries()) {
                            val filename = entry.name
                            if (filename.startsWith("__MACOSX") || entry.isDirectory ||
                                !filename.endsWith(".json")
                            ) {
                                continue
                            }
                            DynamoLog.logger?.i(
                                "SPPDynamicSDK_DynamoDownloadHelper",
                                "readZipContent fileName: $filename"
                            )
                            zipFile.getInputStream(entry).use { inputStream ->
                                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                                    val stringBuilder = StringBuilder()
                                    while (true) {
                                        // Reads in chunks of up to 1024 characters until the
                                        // reader returns -1 at end of stream.
                                        val read = reader.read(buffer)
                                        if (read == -1) {
                                            break
                                        }
                                        stringBuilder.append(buffer, 0, read)
                                    }
                                    // Cutting the last five characters removes ".json", so
                                    // "pages/home.json" becomes the key "pages/home" and keeps its
                                    // folder prefix. If two entries share a name, the later one
                                    // overwrites the earlier.
                                    datas[filename.substring(0, filename.length - 5)] = stringBuilder.toString()
                                }
                            }
                        }
                        // Runs inside use, before the archive is closed. It is also called with an
                        // empty map when no entry matched.
                        listener.onReadZipResult(datas)
                    }
                } catch (e: Exception) {
                    DynamoLog.logger?.e(
                        "SPPDynamicSDK_DynamoDownloadHelper",
                        "unpackZip failed!",
                        e
                    )

                    // Reached for any exception while opening or reading the archive, and also for
                    // one thrown by onReadZipResult. Entries already read are dropped.
                    listener.onReadZipFailed()
                }

            }


        }

    }

    /**
     * The continuation and the start time go to DownloadFileCallback, the only code here that can
     * resume this coroutine.
     */
    private suspend fun downloadTemplateFile() = suspendCancellableCoroutine<CoroutineResult> { continuation ->
        val startTime = SystemClock.elapsedRealtime()
        DynamoInterventionProvider.getInstance().downloadTemplate(
            flowId,
            appId,
            cacheDir,
            pageId + ".zip",
            templateId,
            maxRetries,
            pageSize,
            DownloadFileCallback(
                flowId,
                continuation, pageId,
                templateVersion, startTime
            )
        )
    }

    /**
     * Suspends until the callback given to showDialog reports a success flag and a code.
     */
    private suspend fun requestTemplate() =
        suspendCancellableCoroutine<CoroutineResult> { continuation ->
            // 请求模板数据
            val requestStartTime = SystemClock.elapsedRealtime()
            val requestTemplateCallback = { success: Boolean, code: Int ->
                if (success) {
                    DynamoInterventionProvider.getInstance().saveDownloadSize(
                        pageId,
                        "fetchData",
                        templateVersion,
                        requestStartTime
                    )
                    // The empty payload is never read, because download only checks for Success.
                    ContinuationUtil.resumeSafely(continuation, 
                        CoroutineResult.Success(""),
                        "getTemplateData success"
                    )
                    DynamoLog.logger?.i(
                        "SPPDynamicSDK_DynamoDownloadHelper",
                        "flowId=$flowId requestTemplateDate success "
                    )
                } else {
                    // Stores the failure code as a string and clears the template for this flowId.
                    // Resuming with Failure(-1, "") then makes download skip the archive.
                    DynamoInterventionProvider.getInstance()
                        .saveTemplate(pageId, "fetchData", templateVersion, code.toString())
                    DynamoInterventionProvider.getInstance().clearTemplate(flowId)
                    ContinuationUtil.resumeSafely(continuation, 
                        CoroutineResult.Failure(-1, ""),
                        "getTemplateData fail"
                    )
                    DynamoLog.logger?.i(
                        "SPPDynamicSDK_DynamoDownloadHelper",
                        "flowId=$flowId requestTemplateDate err"
                    )
                }
            }
            // This call is what triggers the data request. Until it invokes the callback,
            // requestTemplate stays suspended.
            DynamoInterventionProvider.getInstance().showDialog(
                flowId,
                pageId, templateVersion, fetchType, templateKey, requestTemplateCallback
            )
        }


}
