/*
 * Handles a slice request that failed at the transport level, running on the uploader's handler.
 * It removes the call from the in-flight list and counts the failure against the slice. It then
 * re-dispatches the same request, or, once retries are used up, reports a failed UploadResult to
 * the listener.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import outline.text.builder.StringBuilderFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public final class SliceFailureTask implements Runnable {
    public final SliceCallback uploader;
    public final Call call;
    public final SliceData slice;
    public final Request request;
    public final IOException e;

    public SliceFailureTask(SliceCallback sliceCallback, Call call, SliceData sliceData, Request request, IOException exception) {
        this.uploader = sliceCallback;
        this.call = call;
        this.slice = sliceData;
        this.request = request;
        this.e = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SliceUploader sliceUploader = this.uploader.uploader;
        // The call is removed first, so the list size logged next covers only calls still in
        // flight.
        sliceUploader.calls.remove(this.call);
        this.slice.retryCount++;
        sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onFailure",
                StringBuilderFactory.create("call list size:").append(sliceUploader.calls.size()).append(", retryCount:").append(this.slice.retryCount)
                        .append(", mUploadOption.retryCount:").append(sliceUploader.config.retryCount).toString(), Thread.currentThread().getName());
        int retryCount = this.slice.retryCount;
        // The slice is re-sent while its incremented count is at most the configured limit. With
        // retryCount 2 the slice gets two retries, three attempts in all, and the third failure is
        // reported.
        if (retryCount <= sliceUploader.config.retryCount) {
            sliceUploader.handler.post(new com.google.android.exoplayer2.video.DispatchRunnable(sliceUploader, this.request, this.slice, 2));
        } else {
            String message = StringBuilderFactory.create("uss slice upload request connection failed, slice index:").append(this.slice.sliceIndex)
                    .append(", e:").append(this.e).toString();
            int code = 99999;
            // The whole message, exception text included, is matched in lower case. A
            // host-resolution failure wins over a timeout, and anything else stays 99999; for
            // example, an exception text mentioning a timeout yields 91002.
            if (message.toLowerCase().contains("unable to resolve host")) {
                code = 91001;
            } else if (message.toLowerCase().contains("timeout")) {
                code = 91002;
            }
            // The result carries a null fid and the protocol the uploader last recorded.
            UploadResult result = sliceUploader.buildResult(code, message, null, UploadStage.UploadFailed);
            UssUploader.UploadListener listener = sliceUploader.mListener;
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
}
