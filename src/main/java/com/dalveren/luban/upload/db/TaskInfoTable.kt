package com.dalveren.luban.upload.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.upload.data.UploadTask

/** The table "task_info" of the upload pieces; [database] is null when it cannot be opened. */
class TaskInfoTable(private val helper: UploadDbHelper) {

    val database: SQLiteDatabase?
        get() = try {
            helper.writableDatabase
        } catch (t: Throwable) {
            LLog.error(TAG, "open database, err: ${t.message}")
            null
        }

    fun queryTasks(fileKey: String): List<UploadTask> = query("file_key=?", arrayOf(fileKey))

    fun query(selection: String, selectionArgs: Array<String>): List<UploadTask> {
        val tasks = ArrayList<UploadTask>()
        try {
            database?.query(TABLE, null, selection, selectionArgs, null, null, "piece_index")?.use {
                while (it.moveToNext()) tasks.add(it.toTask())
            }
        } catch (t: Throwable) {
            LLog.error(TAG, "query, err: ${t.message}")
        }
        return tasks
    }

    fun toContentValues(task: UploadTask): ContentValues = ContentValues().apply {
        put("file_key", task.fileKey)
        put("file_path", task.filePath)
        put("file_size", task.fileSize)
        put("piece_count", task.pieceCount)
        put("piece_index", task.pieceIndex)
        put("piece_size", task.pieceSize)
        put("piece_offset", task.offset)
        put("is_completed", if (task.isCompleted) 1 else 0)
        put("retry_count", task.retryCount)
        put("create_time", task.createTime)
    }

    fun markCompleted(task: UploadTask) {
        val values = ContentValues().apply { put("is_completed", 1) }
        database?.update(TABLE, values, "file_key=? and piece_index=?", arrayOf(task.fileKey, task.pieceIndex.toString()))
    }

    fun delete(fileKey: String) {
        database?.delete(TABLE, "file_key=?", arrayOf(fileKey))
    }

    private fun Cursor.toTask() = UploadTask(
        getString(getColumnIndexOrThrow("file_key")),
        getString(getColumnIndexOrThrow("file_path")),
        getLong(getColumnIndexOrThrow("file_size")),
        getInt(getColumnIndexOrThrow("piece_count")),
        getInt(getColumnIndexOrThrow("piece_index")),
        getInt(getColumnIndexOrThrow("piece_size")),
        getLong(getColumnIndexOrThrow("piece_offset")),
        getInt(getColumnIndexOrThrow("is_completed")) != 0,
        getInt(getColumnIndexOrThrow("retry_count")),
        getLong(getColumnIndexOrThrow("create_time"))
    )

    companion object {
        private const val TAG = "UPLOAD_TaskInfoTable"
        const val TABLE = "task_info"
        const val CREATE_SQL = "CREATE TABLE IF NOT EXISTS $TABLE (" +
            "file_key TEXT NOT NULL, file_path TEXT NOT NULL, file_size INTEGER, piece_count INTEGER, " +
            "piece_index INTEGER, piece_size INTEGER, piece_offset INTEGER, is_completed INTEGER, " +
            "retry_count INTEGER, create_time INTEGER, PRIMARY KEY (file_key, piece_index))"
    }
}
