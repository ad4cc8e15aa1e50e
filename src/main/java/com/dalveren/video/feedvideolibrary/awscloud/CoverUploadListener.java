/*
 * Follows the cover transfer that starts after the main file completes. It forwards progress
 * shifted by the main file's byte count, and turns completion or error into the manager's final
 * result. After either terminal event it clears the manager's callback, so nothing further is
 * delivered.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dalveren.shopeexlog.config.XLog;

public final class CoverUploadListener implements TransferListener {
    public final AwsS3UploadManager parent;
    /**
     * The main file's size in bytes, added to both the current and total cover byte counts.
     */
    public final long coverOffset;

    public CoverUploadListener(AwsS3UploadManager parent, long coverOffset) {
        this.parent = parent;
        this.coverOffset = coverOffset;
    }

    @Override
    public final void onError(int id, Exception ex) {
        XLog.debug("AWSS3UploadVideoManager", "uploadId=" + id + " onError " + ex.toString());
        // Cover failures use 1004 and end the upload, even though the main file already finished.
        parent.sendErrorCallback(1004, ex.toString());
        parent.callback = null;
    }

    @Override
    public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        XLog.debug(
                "AWSS3UploadVideoManager",
                "uploadId=" + id + " onProgressChanged, bytesCurrent=" + bytesCurrent + ", bytesTotal=" + bytesTotal);
        if (parent.callback != null) {
            // With coverOffset 1000, cover bytes 50 of 100 report 1050 of 1100, continuing the
            // main file's scale.
            parent.callback.onPublicProgress(bytesCurrent + coverOffset, bytesTotal + coverOffset);
        }
    }

    @Override
    public final void onStateChanged(int id, TransferState newState) {
        XLog.debug("AWSS3UploadVideoManager", "uploadId=" + id + " onStateChanged, state=" + newState);
        if (newState == TransferState.COMPLETED) {
            // The true flag adds the cover URL to the success result.
            AwsS3UploadManager.sendSuccessCallback(parent, true);
            parent.callback = null;
        }
    }
}
