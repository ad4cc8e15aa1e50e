package com.dalveren.logger.uploader

interface UploadErrorCallback {
    fun onError(errMsg: String)
}
