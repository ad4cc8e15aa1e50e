package com.dalveren.luban.upload.data

/** One piece of a file to upload: [pieceSize] bytes from [offset], piece [pieceIndex] of [pieceCount]. */
data class UploadTask(
    val fileKey: String,
    val filePath: String,
    val fileSize: Long,
    val pieceCount: Int,
    val pieceIndex: Int,
    val pieceSize: Int,
    val offset: Long,
    val isCompleted: Boolean,
    val retryCount: Int,
    val createTime: Long
)
