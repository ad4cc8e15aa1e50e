/*
 * Applies the outcome of obtaining an upload id to a SliceUploader on the handler. A true flag
 * with a non-empty id stores the id as mUploadId, builds the slices and starts slice 0. Otherwise,
 * the given code and message are reported with stage GetUploadId, which keeps this failure apart
 * from slice-upload failures.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import android.text.TextUtils;

public final class UploadIdTask implements Runnable {
    public final SliceUploader uploader;
    public final boolean useCachedId;
    public final String fileId;
    /**
     * The code and message are used only on the failure path.
     */
    public final int errCode;
    public final String errMsg;

    public UploadIdTask(SliceUploader sliceUploader, boolean success, String uploadId, int code, String message) {
        this.uploader = sliceUploader;
        this.useCachedId = success;
        this.fileId = uploadId;
        this.errCode = code;
        this.errMsg = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SliceUploader sliceUploader = this.uploader;
        // TextUtils.isEmpty treats null and "" alike, so a true flag with a missing id is still
        // reported as a failure with the passed code and message.
        if (this.useCachedId && !TextUtils.isEmpty(this.fileId)) {
            sliceUploader.mUploadId = this.fileId;
            sliceUploader.buildSlices();
            // buildSlices leaves mSlices null on any error, so slice upload starts only when
            // slices were built; otherwise the failure goes to the listener.
            if (sliceUploader.mSlices != null) {
                sliceUploader.uploadSlice(0);
            } else {
                UploadResult result = sliceUploader.buildResult(99999, "build slices failed", null, UploadStage.UploadFailed);
                UssUploader.UploadListener listener = sliceUploader.mListener;
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        } else {
            UploadResult result = sliceUploader.buildResult(this.errCode, this.errMsg, null, UploadStage.GetUploadId);
            UssUploader.UploadListener listener = sliceUploader.mListener;
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
}
