package com.dalveren.luban.upload

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.koom.FileUploadListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.upload.data.UploadTask
import com.dalveren.luban.upload.db.UploadDbHelper
import java.io.RandomAccessFile
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads files piece by piece. The pieces are kept in [dbHelper]'s task table, so an upload cut
 * off resumes with the pieces not yet done; [listener] hears the outcome.
 */
class UploadManager(
    val uploader: LubanUploader,
    val listener: FileUploadListener,
    dbName: String,
    dbVersion: Int
) {
    val dbHelper = UploadDbHelper(AppContextHolder.appContext, dbName, dbVersion)

    private val client by lazy { OkHttpClient() }

    /** Sends [tasks] in order on the upload threads; the first piece that fails ends the upload. */
    fun startUpload(tasks: List<UploadTask>) {
        val fileKey = tasks.firstOrNull()?.fileKey ?: return
        UploadExecutors.coroutineScope.launch {
            val table = dbHelper.taskInfoTable
            for (task in tasks) {
                if (!uploadPiece(task)) {
                    listener.onFailed(fileKey, UploadErrorCode.UPLOAD_PIECE_FAIL.ordinal)
                    return@launch
                }
                table.markCompleted(task)
            }
            if (table.query("file_key=? and is_completed=?", arrayOf(fileKey, "0")).isEmpty()) {
                table.delete(fileKey)
                listener.onSuccess(fileKey)
            }
        }
    }

    private fun uploadPiece(task: UploadTask): Boolean = try {
        val bytes = ByteArray(task.pieceSize)
        RandomAccessFile(task.filePath, "r").use {
            it.seek(task.offset)
            it.readFully(bytes)
        }
        val url = ReportUrlBuilder.build("file") + "?file_key=${task.fileKey}" +
            "&piece_index=${task.pieceIndex}&piece_count=${task.pieceCount}"
        val request = Request.Builder().url(url).post(bytes.toRequestBody(OCTET_STREAM)).build()
        client.newCall(request).execute().use { it.isSuccessful }
    } catch (t: Throwable) {
        LLog.error(TAG, "upload piece ${task.pieceIndex} of ${task.fileKey}, err: ${t.message}")
        false
    }

    private companion object {
        const val TAG = "UPLOAD_UploadManager"
        val OCTET_STREAM = "application/octet-stream".toMediaType()
    }
}
