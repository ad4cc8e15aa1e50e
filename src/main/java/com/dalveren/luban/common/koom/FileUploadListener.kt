package com.dalveren.luban.common.koom

/** Hears how the upload of a file (by its key) goes; error codes are UploadErrorCode ordinals. */
interface FileUploadListener {
    fun onUploading(fileKey: String)

    fun onSuccess(fileKey: String)

    fun onFailed(fileKey: String, errorCode: Int)

    /** The upload did not start (its conditions were not met); a failure like any other. */
    fun onUploadError(fileKey: String, errorCode: Int) = onFailed(fileKey, errorCode)
}
