package com.dalveren.luban.module.koom.business.upload

import com.dalveren.luban.common.koom.FileUploadListener
import com.dalveren.luban.common.koom.KoomReporter
import com.dalveren.luban.upload.LubanUploader

/**
 * Uploads heap dumps. The listeners of [listenerHolder] hear each upload's start, failure and
 * success through [uploadStatus].
 */
object KoomUploader {

    val listenerHolder = KoomReporter

    val uploadStatus: FileUploadListener = object : FileUploadListener {
        override fun onUploading(fileKey: String) = listenerHolder.onUploadStart(fileKey)

        override fun onFailed(fileKey: String, errorCode: Int) = listenerHolder.onUploadFail(fileKey, errorCode)

        override fun onSuccess(fileKey: String) = listenerHolder.onUploadSuccess(fileKey)
    }

    val uploader: LubanUploader by lazy { LubanUploader(uploadStatus) }
}
