/*
 * Carries one main-file progress report from the upload callback to the work handler's thread,
 * where it is logged and then forwarded to the manager's listener.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class FileProgressTask implements Runnable {
    public final FileUploadListener listener;
    public final long uploadedBytes;
    public final long totalBytes;

    public FileProgressTask(FileUploadListener listener, long uploadedBytes, long totalBytes) {
        this.listener = listener;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        listener.uploader.logger.writeLog(
                "debug",
                "MMSGU_WSManager",
                "WSUploadManager",
                "uploadFile_onProgress",
                "uploadedBytes:" + uploadedBytes + ", totalBytes:" + totalBytes,
                Thread.currentThread().getName()
        );
        // The total forwarded is fileSize plus the attachFileSize of the manager's current result
        // object, not the totalBytes field. The listener is cast to UploadCallback, so a listener
        // of any other type throws ClassCastException here.
        if (listener.uploader.listener != null) {
            ((UploadCallback) listener.uploader.listener).onProgress(uploadedBytes, (listener.uploader.uploadParams.fileSize + listener.uploader.request.attachFileSize), listener.uploader.uploadParams.fileIndex);
        }
    }
}
