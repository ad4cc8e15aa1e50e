/*
 * Wraps one slice upload: the constructor fixes the parameters and an option object, and
 * upload(listener) stores the listener, builds a new SliceUploader and posts a task to that
 * uploader's handler. The forwarding callback reads the listener field each time it fires.
 * Replacing or nulling `listener` after upload starts therefore redirects or silences later
 * results and progress.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;

public final class UssUploader {

    public final UploadParams uploadParams;
    public final BaseUploader.UploadOption uploadOption;
    public UploadListener listener;

    public UssUploader(
            UploadParams uploadParams,
            BaseUploader.UploadOption uploadOption) {
        this.uploadParams = uploadParams;
        // A null option becomes a fresh default with retryCount set to 2; a caller-supplied option
        // is kept as given.
        if (uploadOption != null) {
            this.uploadOption = uploadOption;
        } else {
            this.uploadOption = new BaseUploader.UploadOption();
            this.uploadOption.retryCount = 2;
        }
        UploadLogger.getInstance().writeLog("debug", "MMSGU_USSUploader", "USSUploader", "init", String.format("uploadParams:%s, mUploadOption:%s", uploadParams, this.uploadOption ), Thread.currentThread().getName());
    }

    public void upload(UploadListener listener) {
        this.listener = listener;
        // Each call creates its own SliceUploader, so two calls start two uploads that share one
        // listener field.
        SliceUploader uploader = new SliceUploader(uploadParams, uploadOption);
        // Forwards to whichever listener is registered at callback time
        UploadListener callback = new UploadListener() {
            @Override
            public void onResult(UploadResult result) {
                UploadListener current = UssUploader.this.listener;
                if (current != null) {
                    current.onResult(result);
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                UploadListener current = UssUploader.this.listener;
                if (current != null) {
                    current.onProgress(currentSize, totalSize);
                }
            }
        };
        // The runnable carries the uploader, the forwarding callback and the code 4, and it runs
        // on the uploader's handler rather than on the calling thread.
        uploader.handler.post(new com.google.android.exoplayer2.video.MiscTaskRunnable(uploader, callback, 4));
    }

    public interface UploadListener{
        void onResult(UploadResult result);

        void onProgress(long currentSize, long totalSize);
    }
}
