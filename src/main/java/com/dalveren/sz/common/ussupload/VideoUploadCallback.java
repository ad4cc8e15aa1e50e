/*
 * Handles the video file's upload events. It forwards progress, and on success it writes the video
 * URL into the shared PublishResult, then either starts the cover upload or reports. On failure it
 * reports retCode 1003. Success fills the result whether or not a listener is set, while progress
 * and failure act only while task.listener is non-null. After reporting, the listener is cleared
 * so later events on this task stay silent.
 */
package com.dalveren.sz.common.ussupload;

import com.dalveren.sz.common.ussupload.parser.UploadResponse;
import com.dalveren.sz.common.ussupload.utils.UssLog;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadCallback;

public final class VideoUploadCallback extends io.reactivex.e {
    public final UploadTask task;

    public VideoUploadCallback(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void l(long uploaded, long totalSize) {
        // Each call overwrites this with the file total. That lets the cover stage start its
        // progress from the full video size.
        task.videoUploadedSize = totalSize;
        UssLog.debug("USSUploadManager",
                "uploaded: " + uploaded + ", mVideoFileSize: " + totalSize + ", videoandcover size: " + (task.videoUploadedSize + task.coverFileSize) + "\r\n");
        if (task.listener != null) {
            // A 5000-byte video with coverFileSize 800 reports uploaded against 5800, leaving room
            // for the cover stage. The uploaded value is passed through unchanged.
            long allTotalSize = task.videoUploadedSize + task.coverFileSize;
            UploadListener uploadListener = task.listener;
            ((UssUploadCallback) uploadListener).onProgress(uploaded, allTotalSize);
        }
    }

    @Override
    public final void m(final UploadResponse response) {
        UssLog.info("USSUploadManager",
                "errorMessage : " + response.descMsg);

        if (task.listener != null) {
            task.result.serverId = task.signature.getServiceid();
            PublishResult publishResult = task.result;
            publishResult.videoUrl = "";
            // videoUrl is cleared and videoId is set to vodId, since no server id exists on
            // failure.
            publishResult.retCode = 1003;
            publishResult.sdkCode = response.sdkCode;
            publishResult.descMsg = response.descMsg;
            // This is the last total seen in progress, or 0 if no progress event arrived.
            publishResult.videoSize = task.videoUploadedSize;
            publishResult.videoId = task.vodId;
            publishResult.protocol = response.protocol;
            publishResult.vid = task.vodId;
            publishResult.mid = task.taskId;

            ((UssUploadCallback) task.listener).onResult(task.result);
            task.listener = null;
        }
    }

    @Override
    public final void n(UploadResponse response) {
        UssLog.debug("USSUploadManager",
                "responseJSON : " + response.toString());
        task.result.serverId = task.signature.getServiceid();
        // For domain d, bucket b, videoId v1 and suffix .mp4 this gives d/b/v1.mp4.
        task.result.videoUrl = "" + task.domain + "/" + task.signature.getBucket() + "/" + response.videoId + task.videoSuffix;

        task.result.domain = task.domain;
        task.result.retCode = 0;
        task.result.videoId = response.videoId;
        task.result.videoSize = task.videoUploadedSize;
        task.result.protocol = response.protocol;
        task.result.vid = task.vodId;
        task.result.mid = task.taskId;

        // upload the cover next if there is one, otherwise report the result
        if (!androidx.collection.d.n(task.coverPath)) {
            // The listener stays set, so the cover callback adds coverUrl to this same result and
            // reports it.
            UploadTask.startCoverUpload(task);
        } else {
            if (task.listener != null) {
                ((UssUploadCallback) task.listener).onResult(task.result);
                task.listener = null;
            }
        }
    }
}
