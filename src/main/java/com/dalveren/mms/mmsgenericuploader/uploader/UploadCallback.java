/*
 * Upload listener for one file's upload attempt. It forwards progress and the final result onto
 * the dispatcher's mainHandler, tagging each with the file index fixed at construction.
 * UploadProgressTask and UploadResultTask therefore run on that handler instead of on the
 * uploader's thread.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;

public final class UploadCallback implements BaseUploader.UploadListener {

    public final UploadDispatcher dispatcher;
    public final FileUploadInfo fileInfo;
    public final int index;

    @Override
    public final void onProgress(long uploadedBytes, long totalBytes, int chunkIndex) {
        // 通过handler切换线程
        dispatcher.mainHandler.post(
                new UploadProgressTask(this, uploadedBytes, chunkIndex, index, totalBytes)
        );
    }

    @Override
    public final void onUploadResult(InnerFileUploadResult result, BaseUploader.UploadError status) {
        // 通过handler切换线程
        dispatcher.mainHandler.post(
                new UploadResultTask(this, result, fileInfo, status, index)
        );
    }

    /**
     * The dispatcher, file info and index are fixed here; UploadFileTask creates a new instance
     * for every attempt it starts.
     */
    public UploadCallback(UploadDispatcher dispatcher, FileUploadInfo fileUploadInfo, int index) {
        this.dispatcher = dispatcher;
        this.fileInfo = fileUploadInfo;
        this.index = index;
    }
}
