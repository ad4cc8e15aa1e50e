/*
 * Uploads a KOOM dump file in two stages. First it builds a metadata record from the dump's
 * KoomInfo and reports it over HTTP. Then it splits the file into 512 KB piece tasks stored in the
 * task_info table and hands the uncompleted ones to the uploader's worker. A failure in the
 * metadata stage sends a failure code through KoomUploader.uploadStatus and deletes the dump
 * through DumpFileManager, while piece-stage failures go to the worker's listener instead. Piece
 * tasks are created only when none exist for the file key, so a later call with the same key picks
 * up only rows whose is_completed is 0.
 */
package com.dalveren.luban.module.koom.business.upload

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.module.koom.business.DumpFileManager
import com.dalveren.luban.module.koom.data.FileMetaParam
import com.dalveren.luban.module.koom.data.KoomInfo
import com.dalveren.luban.report.reporter_http.HttpReportClient
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.upload.UploadErrorCode
import com.dalveren.luban.upload.data.UploadTask
import java.io.File
import java.util.Locale

internal suspend fun uploadKoomFile(
    filePath:String,
    koomInfo: KoomInfo,
    fileKey: String,
    fileName: String
) {
    // Any Throwable while filling the record, such as from get(0) on an empty items list, becomes
    // null so the failure branch below handles it. Only the first portal item supplies app,
    // device, session and user data.
    val uploadDetailData = try {
        FileMetaParam().apply {
            val app = koomInfo.portalInfo?.items?.get(0)?.app
            val device = koomInfo.portalInfo?.items?.get(0)?.device
            appVersion = app?.version ?: ""
            buildUuid = app?.buildUuid ?: ""
            createAt = koomInfo.dumpTime
            deviceId = device?.deviceId ?: ""
            dumpReason = koomInfo.dumpReason
            this.fileName = koomInfo.reportKey
            val file = File(filePath)
            // A missing file is recorded as size -1 instead of aborting, and the metadata is still
            // reported.
            fileSize = if (!file.exists()) {
                -1
            } else {
                file.length()
            }
            issueType = koomInfo.reportType
            osVersion = device?.osVersion ?: ""
            // Locale.ROOT keeps the uppercasing the same on every device locale.
            region = (app?.region ?: "").uppercase(Locale.ROOT)
            sessionId = koomInfo.portalInfo?.items?.get(0)?.session?.sessionId ?: ""
            userId = koomInfo.portalInfo?.items?.get(0)?.user?.userId ?: ""
        }
    } catch (e: Throwable) {
        LLog.error("KOOM_KoomUploader", "getUploadDetaData, err: $e")
        null
    }
    if (uploadDetailData == null) {
        LLog.error("KOOM_KoomUploader", "upload, getUploadDetaData failed")
        KoomUploader.uploadStatus.onFailed(fileKey, UploadErrorCode.CREATE_META_INFO_PARAM_FAIL.ordinal)
        DumpFileManager.delete(fileName)
        return
    }
    // Only DELIVERED moves on to the file upload; any other result counts as failure and deletes
    // the dump.
    val reportResult = HttpReportClient.reportMetaInfo(
        HttpReporter, uploadDetailData, 100
    )
    when (reportResult) {
        ReportResult.DELIVERED -> {}
        else -> {
            KoomUploader.uploadStatus.onFailed(fileKey, UploadErrorCode.REQUEST_META_INFO_API_FAIL.ordinal)
            LLog.info("KOOM_KoomUploader", "start delete zip file, Path: $filePath")
            DumpFileManager.delete(fileName)
            return
        }
    }
    KoomUploadSuspendLambda(filePath,fileKey)
}

private fun KoomUploadSuspendLambda(
    filePath: String,
    fileKey: String
){
    val uploader = KoomUploader.uploader
    LLog.info("UPLOAD_LubanUploader", "upload File")
    // When the condition check fails, only a log line is written and no failure callback is sent.
    if (uploader.checkUploadCondition(fileKey)) {
        val manager = uploader.worker
        LLog.info("UPLOAD_UploadManager", "uploap File, fileKey:$fileKey, filePath: $filePath")
        val file = File(filePath)
        if (file.exists() && file.length() != 0L) {
            // The length is truncated to whole megabytes by integer division before the
            // comparison, so a file of 10.9 MB counts as 10.
            if (file.length() / 1024 / 1024 >= manager.uploader.config.maxUploadFileSize) {
                LLog.error("UPLOAD_UploadManager",
                    "upload: file size ${file.length() / 1024f / 1024} exceed the max-upload-file-size ${manager.uploader.config.maxUploadFileSize / 1024f / 1024}")
                manager.listener.onFailed(
                    fileKey,
                    UploadErrorCode.FILE_TOO_BIG.ordinal
                )
                return
            }
            val dbHelper = manager.dbHelper
            // create the piece tasks only when none exist yet for this key
            if (dbHelper.taskInfoTable.queryTasks(fileKey).isEmpty()) {
                val pieceFile = File(filePath)
                if (!pieceFile.exists()) {
                    LLog.error("UPLOAD_TaskManager", "file not exist")
                } else {
                    val length = pieceFile.length()
                    val tasks = ArrayList<UploadTask>()
                    // split the file into pieces of 512 KB, the last one holds the rest
                    val pieceCount = (length / 524288 + if (length % 524288 != 0L) 1 else 0).toInt()
                    val createTime = System.currentTimeMillis()
                    var offset = 0L
                    // For example, 1,200,000 bytes gives 2 full pieces plus a remainder, so 3
                    // pieces. They start at offsets 0, 524288 and 1048576, and the last one is
                    // 1200000 - 2*524288 = 151424 bytes.
                    for (index in 0 until pieceCount) {
                        val lastIndex = pieceCount - 1
                        val pieceSize = if (index != lastIndex) {
                            524288
                        } else {
                            (length - lastIndex * 524288).toInt()
                        }
                        tasks.add(
                            UploadTask(fileKey, filePath, length, pieceCount, index, pieceSize, offset, false, 0, createTime)
                        )
                        offset += pieceSize
                    }
                    val table = dbHelper.taskInfoTable
                    // The inserts share one transaction. If any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back, so no
                    // rows are kept.
                    table.database?.beginTransaction()
                    try {
                        for (task in tasks) {
                            val values = table.toContentValues(task)
                            table.database?.insert("task_info", null, values)
                        }
                        table.database?.setTransactionSuccessful()
                    } catch (e: Throwable) {
                        LLog.error("UPLOAD_TaskInfoTable", "addAll, err: ${e.message}")
                    } finally {
                        table.database?.endTransaction()
                    }
                }
            }
            // Pending rows are read back from the table, which covers both just-inserted tasks and
            // ones stored by an earlier call. An empty result means either the inserts failed or
            // every piece is already completed.
            val pendingTasks = dbHelper.taskInfoTable.query("file_key=? and is_completed=?", arrayOf(fileKey, "0"))
            if (pendingTasks.isEmpty()) {
                LLog.error("UPLOAD_UploadManager",
                    "create task Failed, or not uncompleted task for this key")
                manager.listener.onFailed(
                    fileKey,
                    UploadErrorCode.CREATE_PIECE_UPLOAD_TASK_FAIL.ordinal
                )
                return
            }
            // The listener learns the upload has started before startUpload receives the pending
            // tasks.
            manager.listener.onUploading(fileKey)
            manager.startUpload(pendingTasks)
        } else {
            LLog.error("UPLOAD_UploadManager", "upload: file: $filePath not exist or empty")
            manager.listener.onFailed(
                fileKey,
                UploadErrorCode.FILE_NOT_EXIST.ordinal
            )
        }
    } else {
        LLog.info("UPLOAD_LubanUploader", "uploadFile checked failed")
    }
}
