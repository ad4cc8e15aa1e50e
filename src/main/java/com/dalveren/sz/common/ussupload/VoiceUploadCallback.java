/*
 * Handles the voice file's upload events in the same way the video callback does, reusing the
 * video-named fields for the voice file. Progress writes the voice total into videoUploadedSize.
 * Success writes the voice URL into videoUrl and then chains the cover upload or reports. Failure
 * reports retCode 1003 with the taskId as videoId. After any report the listener is cleared, so
 * later events on this task report nothing.
 */
package com.dalveren.sz.common.ussupload;

import com.dalveren.sz.common.ussupload.parser.UploadResponse;
import com.dalveren.sz.common.ussupload.utils.UssLog;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadCallback;

public final class VoiceUploadCallback extends io.reactivex.e {
    public final UploadTask task;

    public VoiceUploadCallback(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void l(long uploadedLeft, long totalSize) {
        // The voice total goes into videoUploadedSize, so the cover stage offsets by the voice
        // size instead.
        task.videoUploadedSize = totalSize;
        UssLog.debug("USSUploadManager",
                "uploaded: " + uploadedLeft + ", mVideoFileSize: " + totalSize + ", videoandcover size: " + (task.videoUploadedSize + task.coverFileSize) + "\r\n");
        if (task.listener != null) {
            // A 2000-byte voice file with coverFileSize 800 reports uploadedLeft against 2800.
            long allTotalSize = task.videoUploadedSize + task.coverFileSize;
            UploadListener uploadListener = task.listener;
            ((UssUploadCallback) uploadListener).onProgress(uploadedLeft, allTotalSize);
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
            // This is the same failure code as the video stage, so callers cannot tell the two
            // apart by retCode.
            publishResult.retCode = 1003;
            publishResult.sdkCode = response.sdkCode;
            publishResult.descMsg = response.descMsg;
            publishResult.protocol = response.protocol;
            publishResult.videoSize = task.videoUploadedSize;
            // Unlike the video callback, this stores taskId as text, for example taskId 42 gives
            // "42".
            publishResult.videoId = task.taskId + "";

            PublishResult publishResult2 = task.result;
            publishResult2.vid = task.vodId;
            publishResult2.mid = task.taskId;

            ((UssUploadCallback) task.listener).onResult(publishResult2);
            task.listener = null;
        }
    }

    @Override
    public final void n(UploadResponse response) {
        UssLog.debug("USSUploadManager",
                "responseJSON : " + response.toString());
        task.result.serverId = task.signature.getServiceid();
        // The suffix is voiceSuffix, which is .aac or the voiceName passed to setParams, so it may
        // be null.
        task.result.videoUrl = "" + task.domain + "/" + task.signature.getBucket() + "/" + response.videoId + task.voiceSuffix;
        task.result.retCode = 0;
        task.result.videoId = response.videoId;
        task.result.protocol = response.protocol;
        task.result.videoSize = task.videoUploadedSize;
        task.result.domain = task.domain;
        task.result.vid = task.vodId;
        task.result.mid = task.taskId;

        // upload the cover next if there is one, otherwise report the result
        if (!androidx.collection.d.n(task.coverPath)) {
            // The listener is kept so the cover stage can report the combined result.
            UploadTask.startCoverUpload(task);
        } else {
            if (task.listener != null) {
                ((UssUploadCallback) task.listener).onResult(task.result);
                task.listener = null;
            }
        }
    }
}
