/*
 * Handles the events of the cover image upload, which UploadTask.startCoverUpload starts after a
 * video or voice upload succeeds. It adds the cover's progress to the earlier stage's size so the
 * overall figure keeps rising, and it fills the shared PublishResult on the task. Success and
 * failure each report to task.listener once and then clear it, so later events on this task report
 * nothing.
 */
package com.dalveren.sz.common.ussupload;

import com.dalveren.sz.common.ussupload.parser.UploadResponse;
import com.dalveren.sz.common.ussupload.utils.UssLog;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadCallback;

public final class CoverUploadCallback extends io.reactivex.e {

    public final UploadTask task;

    public CoverUploadCallback(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void l(long uploadedLeft, long totalSize) {
        UssLog.debug("USSUploadManager",
                "cover uploaded: " + uploadedLeft + ", mCoverFileSize: " + totalSize + ", videoandcover size: " + (task.videoUploadedSize + task.coverFileSize) + "\r\n");
        if (task.listener != null) {
            // Offsets cover bytes by the earlier stage's size: with videoUploadedSize 5000 and
            // coverFileSize 800, 300 cover bytes report 5300 of 5800.
            long allUploadedSize = task.videoUploadedSize + uploadedLeft;
            long allTotalSize = task.videoUploadedSize + task.coverFileSize;
            UploadListener uploadListener = task.listener;
            ((UssUploadCallback) uploadListener).onProgress(allUploadedSize, allTotalSize);
        }
    }

    @Override
    public final void m(final UploadResponse response) {
        if (task.listener != null) {
            task.result.serverId = task.signature.getServiceid();
            PublishResult publishResult = task.result;
            // Only the cover fields are reset. Video fields written by the earlier success stay in
            // the result.
            publishResult.coverUrl = "";
            // 1004 marks a cover-stage failure, distinct from the 1003 the video and voice
            // callbacks use.
            publishResult.retCode = 1004;
            publishResult.sdkCode = response.sdkCode;
            publishResult.descMsg = response.descMsg;
            publishResult.vid = task.vodId;
            publishResult.mid = task.taskId;
            publishResult.protocol = response.protocol;

            ((UssUploadCallback) task.listener).onResult(task.result);
            task.listener = null;
        }
    }

    @Override
    public final void n(UploadResponse response) {
        task.result.serverId = task.signature.getServiceid();
        // For domain d, bucket b, videoId v1 and suffix .jpg this gives d/b/v1.jpg. A null part
        // concatenates as the text null.
        task.result.coverUrl = "" + task.domain + "/" + task.signature.getBucket() + "/" + response.videoId + task.coverSuffix;
        task.result.domain = task.domain;
        task.result.videoId = response.videoId;
        task.result.videoSize = task.videoUploadedSize;
        task.result.retCode = 0;
        task.result.protocol = response.protocol;
        task.result.vid = task.vodId;
        task.result.mid = (task.taskId);

        // A null listener means a result was already reported, so the filled result is kept but
        // not sent.
        if (task.listener != null) {
            ((UssUploadCallback) task.listener).onResult(task.result);
            task.listener = null;
        }
    }
}
