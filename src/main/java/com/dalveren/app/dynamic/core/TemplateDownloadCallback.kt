/*
 * Handles the result of a page template download, then unpacks, checks and stores it. On a success
 * code, onResult reads every JSON entry of the page's zip into a map keyed by entry name without
 * ".json". It passes that map to ZipContentHandler, which checks the manifest against the expected
 * file version and the page's template id list. Only then does it write every entry, an update
 * time and the md5 into TemplateManager and prune entries saved under older md5 prefixes. Failure
 * codes, unreadable zips and rejected content are each reported with a reason string, and the
 * page's updating flag is cleared.
 */
package com.dalveren.app.dynamic.core

import com.dalveren.app.ccms.DownloadListener
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.metric.TemplateMetricReporter
import com.dalveren.app.dynamic.model.ManifestModel
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.utils.GsonHolder
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

private const val TAG = "SppDynamicTemplateManager"
private const val MD5_KEY = "md5_key"
private const val UPDATE_TIME_KEY = "update_time_key"
private const val MANIFEST_KEY = "manifest"
/**
 * Reason strings sent to reportDownloadError so that metrics can tell which step rejected the
 * download.
 */
private const val REASON_MD5_NO_MATCH = "md5_no_match"
private const val REASON_RENAME_ERROR = "error_rename_error"
private const val REASON_DOWNLOAD_FAIL = "errordownload_failed"
private const val REASON_UNZIP_FAIL = "unzip_failed"
private const val REASON_ILLEGAL_FILES = "illegal_files"
private const val REASON_VERSION_NO_MATCH = "version_no_match"
private const val REASON_CONTENT_EXCEPTION = "error_content_exception"

/**
 * The expected fileVersion and md5 come from the caller and are handed to ZipContentHandler
 * unchanged; the md5 becomes the key prefix of every stored template.
 */
class TemplateDownloadCallback(
    private val directory: String,
    private val pageId: String,
    private val url: String,
    private val fileVersion: String,
    private val md5: String
) : DownloadListener {
    override fun onResult(resultCode: Int, resultParam: String) {
        SdkUtil.logDebugService(TAG, "downloadFile onResult { resultCode: $resultCode, resultParam: $resultParam }")
        if (resultCode == TemplateManager.ResultCode.SUCCESS.value) {
            // For example, directory "/data/t" and pageId "home" give "/data/t/home.zip" where the
            // separator is "/".
            val zipFilePath = "${directory}${File.separator}${pageId}.zip"
            val handler = ZipContentHandler(
                pageId = pageId,
                url = url,
                fileVersion = fileVersion,
                md5 = md5,
                directory = directory
            )
            val result = mutableMapOf<String, String>()
            try {
                ZipFile(zipFilePath).use { file ->
                    val bufferSize = 1024
                    val buffer = CharArray(bufferSize)
                    val entries = file.entries()
                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement() as ZipEntry
                        val entryName = entry.name
                        // Skips macOS metadata entries, directories and anything that is not JSON,
                        // so only template and manifest files reach the result map.
                        if (entryName.startsWith("__MACOSX")) continue
                        if (entry.isDirectory) continue
                        if (!entryName.endsWith(".json")) continue
                        SdkUtil.logDebugService(TAG, "readZipContent fileName: $entryName")

                        file.getInputStream(entry).use {
                            val reader = BufferedReader(InputStreamReader(it, Charsets.UTF_8))
                            return@use reader.use { r ->
                                val builder = StringBuilder()
                                var offset = 0
                                // read returns the number of chars filled or -1 at end of stream;
                                // only the filled part is appended, because the buffer is shared
                                // across entries and may still hold data from an earlier one.
                                while (offset != -1) {
                                    offset = r.read(buffer)
                                    if (offset != -1) {
                                        builder.append(buffer, 0, offset)
                                    }
                                }
                                // rm .json
                                val key = entryName.substring(0, entryName.length - 5)
                                result[key] = builder.toString()
                            }
                        }
                    }
                    // Runs only after every entry has been read and while the zip is still open;
                    // handleZipContent catches its own content errors, so the catch below mainly
                    // covers opening and reading the archive.
                    handler.handleZipContent(result)
                }
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable(TAG, "unpackZip failed!", e)
                handler.onReadFailed()
            }
        } else {
            // Any code other than MD5_ERROR or RENAME_ERROR, including DOWNLOAD_ON_PROGRESS, is
            // reported as a plain download failure.
            val reason = when {
                resultCode == TemplateManager.ResultCode.MD5_ERROR.value -> REASON_MD5_NO_MATCH
                resultCode == TemplateManager.ResultCode.RENAME_ERROR.value -> REASON_RENAME_ERROR
                else -> REASON_DOWNLOAD_FAIL
            }
            TemplateMetricReporter.instance.reportDownloadError(pageId, fileVersion, reason)

            SdkUtil.logWarnService(
                TAG,
                "downloadFile failed! { resultCode: $resultCode, resultParam: $resultParam }"
            )
        }
        // Runs on every path through onResult, even where the handler has already cleared the
        // flag.
        TemplateManager.setUpdating(pageId, false)
    }

    override fun onProgress(totalBytes: Long, alreadyDownloadedBytes: Long, percentage: Int) {
        SdkUtil.logDebugService(
            TAG,
            "downloadFile onProgress { totalBytes: $totalBytes, " +
                    "downloadedBytes: $alreadyDownloadedBytes, progress: $percentage }"
        )
    }

    private class ZipContentHandler(
        private val pageId: String,
        private val url: String,
        private val fileVersion: String,
        private val md5: String,
        private val directory: String
    ) {
        /**
         * Called when the zip cannot be opened or read; nothing is saved, so the page keeps its
         * earlier templates.
         */
        fun onReadFailed() {
            SdkUtil.logWarnService(TAG, "readZipContent failed!")
            TemplateMetricReporter.instance.reportDownloadError(pageId, fileVersion, REASON_UNZIP_FAIL)
            TemplateManager.setUpdating(pageId, false)
        }

        fun handleZipContent(result: Map<String, String>) {
            SdkUtil.logDebugService(TAG, "readZipContent result: $result")
            val manifest = result[MANIFEST_KEY]
            try {
                try {
                    // A zip without a non-blank "manifest.json" at its root is rejected before
                    // anything is written.
                    if (manifest.isNullOrBlank()) {
                        SdkUtil.logWarnService(TAG, "downLoadTemplate failed: manifest is null!")
                        TemplateMetricReporter.instance.reportDownloadError(pageId, fileVersion, REASON_ILLEGAL_FILES)
                        return
                    }
                    val manifestModel = GsonHolder.gson.fromJson(manifest, ManifestModel::class.java)
                    val templateIdList = DynamicPageManager.pageStore.readTemplateIdList(pageId)
                    // The manifest's fileVersion must equal the version requested, and every
                    // template id the page store lists for this page must be present as an entry
                    // key. Otherwise nothing is saved.
                    if (manifestModel.fileVersion != fileVersion) {
                        SdkUtil.logWarnService(TAG, "downLoadTemplate failed: fileVersion no match! { manifestModel.fileVersion: ${manifestModel.fileVersion}, fileVersion: $fileVersion }")
                        TemplateMetricReporter.instance.reportDownloadError(pageId, fileVersion, REASON_VERSION_NO_MATCH)
                        return
                    } else if (!result.keys.containsAll(templateIdList)) {
                        SdkUtil.logWarnService(TAG, "downLoadTemplate failed: templateIdList no match!{ result.keys: ${result.keys}, templateIdList: $templateIdList}")
                        TemplateMetricReporter.instance.reportDownloadError(pageId, fileVersion, REASON_ILLEGAL_FILES)
                        return
                    }

                    // Every entry is saved under the new md5 prefix, the manifest included, so old
                    // and new entries can exist side by side until the cleanup below.
                    for ((k, v) in result) {
                        TemplateManager.saveTemplate(pageId = pageId, templateId = k, md5 = md5, value = v)
                    }
                    // Falls back to an empty string if formatting throws, so a date failure never
                    // blocks the save.
                    val updateTime = try {
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        dateFormat.format(Date(System.currentTimeMillis()))
                    } catch (e: Exception) {
                        ""
                    }
                    TemplateManager.saveTemplate(pageId = pageId, templateId = UPDATE_TIME_KEY, md5 = md5, value = updateTime)
                    // Saved with an empty prefix so that getMd5 finds it under "_md5_key". It must
                    // be written before cleanStaleEntries, which keeps only keys starting with the
                    // current md5.
                    TemplateManager.saveTemplate(pageId = pageId, templateId = MD5_KEY, md5 = "", value = md5)
                    TemplateManager.cleanStaleEntries(pageId)

                    SdkUtil.logInfoService(TAG, "downLoadTemplate success! { md5: $md5, fileVersion: $fileVersion }")
                    TemplateMetricReporter.instance.reportDownloadDuration(pageId, fileVersion)
                } catch (e: Exception) {
                    SdkUtil.logErrorServiceWithThrowable(TAG, "downLoadTemplate: ", e)
                    TemplateMetricReporter.instance.reportDownloadError(pageId, fileVersion, REASON_CONTENT_EXCEPTION)
                }
            } finally {
                TemplateManager.setUpdating(pageId, false)
                val dir = File(directory)
                if (dir.exists()) {
                    dir.delete()
                }
            }
        }
    }
}
