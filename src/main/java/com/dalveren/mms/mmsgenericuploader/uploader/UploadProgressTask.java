/*
 * Applies one progress report from an uploader to the dispatcher's shared counters on the
 * dispatcher's handler thread, then forwards them to the upload callback. A report is ignored when
 * its byte count is below the dispatcher's stored uploadedBytes or its chunkIndex is below the
 * file index. An accepted report raises lastTimestamp to calcOffset's value, never lowers it, and
 * caps it at totalFileSize. onProgress then gets that value against totalFileSize, and onChunkDone
 * gets the raw byte count with this report's totalBytes.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

public final class UploadProgressTask implements Runnable {
    public final UploadCallback uploader;
    public final long uploadedBytes;
    public final int chunkIndex;
    public final int fileIndex;
    public final long totalBytes;

    @Override
    public final void run() {
        UploadCallback uploadProgressTask = uploader;
        long bytes = uploadedBytes;
        int progressIndex = chunkIndex;
        int index = fileIndex;
        long fileSize = totalBytes;
        // 更新uploadedBytes
        if (bytes >= uploadProgressTask.dispatcher.uploadedBytes && progressIndex >= index) {
            uploadProgressTask.dispatcher.uploadedBytes = bytes;
            // Example: with lastTimestamp 300, calcOffset 500 and totalFileSize 400, max gives 500
            // and min then gives 400, so the callback sees 400.
            uploadProgressTask.dispatcher.lastTimestamp = Math.max(
                    uploadProgressTask.dispatcher.calcOffset(progressIndex, bytes),
                    uploadProgressTask.dispatcher.lastTimestamp
            );
            uploadProgressTask.dispatcher.lastTimestamp = Math.min(
                    uploadProgressTask.dispatcher.lastTimestamp, uploadProgressTask.dispatcher.totalFileSize
            );
            if (uploadProgressTask.dispatcher.fileUploadCallback != null) {
                uploadProgressTask.dispatcher.fileUploadCallback.onProgress(
                        uploadProgressTask.dispatcher.lastTimestamp, uploadProgressTask.dispatcher.totalFileSize
                );
                uploadProgressTask.dispatcher.fileUploadCallback.onChunkDone(
                        uploadProgressTask.dispatcher.uploadedBytes, fileSize, progressIndex
                );
            }
        }
    }

    public UploadProgressTask(UploadCallback callback, long uploadedBytes, int chunkIndex, int fileIndex, long totalBytes) {
        this.uploader = callback;
        this.uploadedBytes = uploadedBytes;
        this.chunkIndex = chunkIndex;
        this.fileIndex = fileIndex;
        this.totalBytes = totalBytes;
    }
}
