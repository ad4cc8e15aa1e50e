/*
 * Carries one attached-file progress report to the work handler's thread, where it is logged and
 * forwarded as part of a count that spans both files.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class WsAttachProgressTask implements Runnable {
    public final WsAttachUploadListener listener;
    public final long uploadedBytes;
    public final long totalBytes;

    public WsAttachProgressTask(WsAttachUploadListener listener, long uploadedBytes, long totalBytes) {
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
                "uploadAttachFile_onProgress",
                "uploadedBytes:" + uploadedBytes + ", totalBytes:" + totalBytes,
                Thread.currentThread().getName()
        );
        // Attachment bytes are counted after the main file: with fileSize 1000, attachFileSize 500
        // and 200 bytes sent, the listener sees 1200 of 1500. As in FileProgressTask, the listener
        // must be an UploadCallback.
        if (listener.uploader.listener != null) {
            ((UploadCallback) listener.uploader.listener).onProgress((uploadedBytes + listener.uploader.uploadParams.fileSize), (listener.uploader.uploadParams.fileSize + listener.uploader.uploadParams.attachFileSize), listener.uploader.uploadParams.fileIndex);
        }
    }
}
