package com.dalveren.logger.uploader

import java.io.File

/**
 * Upload progress of the log files; [onFilesUploaded] hands over the files and takes back, through
 * its callback, which of them were uploaded.
 */
interface UploadListener {
    fun onStart()

    fun onFilesUploaded(files: List<File>, callback: (Map<File, Boolean>) -> Unit)

    fun onFailure(throwable: Throwable)
}
