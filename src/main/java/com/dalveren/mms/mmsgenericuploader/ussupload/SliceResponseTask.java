/*
 * Processes the HTTP response for one slice on the uploader's handler and decides what happens
 * next. After removing the call from the in-flight list, it splits on the HTTP status. A failing
 * status is retried the same way as a transport failure, while a successful one has its JSON body
 * checked for a zero code. On success it queues the next slice and advances the progress count;
 * every other path ends the upload by sending a failed UploadResult to the listener.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import outline.text.MessageFormatter;
import outline.text.builder.StringBuilderFactory;

import com.dalveren.mms.mmsgenericuploader.MimeType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class SliceResponseTask implements Runnable {
    public final SliceCallback uploader;
    public final Call call;
    public final Response response;
    public final SliceData slice;
    public final Request request;

    public SliceResponseTask(SliceCallback sliceCallback, Call call, Response response, SliceData sliceData, Request request) {
        this.uploader = sliceCallback;
        this.call = call;
        this.response = response;
        this.slice = sliceData;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SliceUploader sliceUploader = this.uploader.uploader;
        try {
            // Reading the request body length can throw IOException. It is caught so that a
            // logging failure never stops response handling.
            sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onResponse",
                    "request:" + this.call.request() + ", headers:" + this.call.request().headers() + ", requestBodyLength:"
                            + this.call.request().body().contentLength(), Thread.currentThread().getName());
        } catch (IOException e) {
            sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onResponse",
                    ", parse exception:" + e, Thread.currentThread().getName());
        }
        sliceUploader.calls.remove(this.call);
        sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onResponse",
                "response:" + this.response + ", protocol:" + this.response.protocol() + ", call list size:" + sliceUploader.calls.size(),
                Thread.currentThread().getName());
        // Any status outside 200 to 299 takes the retry path.
        if (!this.response.isSuccessful()) {
            // The unread body is closed before retrying so the connection is released.
            ResponseBody errorBody = this.response.body();
            if (errorBody != null) {
                errorBody.close();
            }
            this.slice.retryCount++;
            sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onResponse",
                    StringBuilderFactory.create("retryCount::").append(this.slice.retryCount).append(", mUploadOption.retryCount:").append(sliceUploader.config.retryCount)
                            .toString(), Thread.currentThread().getName());
            int retryCount = this.slice.retryCount;
            // The limit matches transport failures: the slice is re-sent while its incremented
            // retryCount does not exceed the configured count.
            if (retryCount <= sliceUploader.config.retryCount) {
                sliceUploader.handler.post(new com.google.android.exoplayer2.video.DispatchRunnable(sliceUploader, this.request, this.slice, 2));
            } else {
                String message = StringBuilderFactory.create("uss slice upload request connection failed, slice index:").append(this.slice.sliceIndex)
                        .toString();
                // Once retries run out, the HTTP status itself becomes errCode; for example, a 503
                // response reports errCode 503.
                UploadResult result = sliceUploader.buildResult(this.response.code(), message, null, UploadStage.UploadFailed);
                UssUploader.UploadListener listener = sliceUploader.mListener;
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        } else {
            ResponseBody body = this.response.body();
            // The protocol of the latest successful response is remembered and copied into every
            // result built afterwards.
            sliceUploader.mProtocol = this.response.protocol();
            if (body != null) {
                try {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String bodyString = body.string();
                    sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onResponse",
                            "responseBody:" + bodyString, Thread.currentThread().getName());
                    JSONObject json = new JSONObject(bodyString);
                    // optInt returns 0 when the field is absent, so a JSON body without a code
                    // field counts as success.
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code == 0) {
                        // Image slices without an attached file need nothing from the response
                        // data. Every other slice must carry a data object, whose fid is saved on
                        // the slice.
                        if (this.slice.fileType == MimeType.IMAGE && !this.slice.attachFile) {
                            // uploadSlice only posts a task, so the next slice starts after this
                            // run returns, which is also after the progress update below.
                            sliceUploader.uploadSlice(this.slice.sliceIndex + 1);
                        } else {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                this.slice.fileId = data.optString("fid");
                                sliceUploader.uploadSlice(this.slice.sliceIndex + 1);
                            } else {
                                // A success code without data ends the upload here. The return
                                // skips the progress update.
                                String error = "response body data from sever is null, slice index:" + this.slice.sliceIndex;
                                UploadResult result = sliceUploader.buildResult(99999, error, null, UploadStage.UploadFailed);
                                UssUploader.UploadListener listener = sliceUploader.mListener;
                                if (listener != null) {
                                    listener.onResult(result);
                                }
                                return;
                            }
                        }
                        UssUploader.UploadListener listener = sliceUploader.mListener;
                        if (listener != null) {
                            // uploadedBytes grows by this slice's length and is reported against
                            // the whole file size. For example, after two 4 MiB slices of a
                            // 10,000,000-byte file it reports 8,388,608 of 10,000,000. The counter
                            // advances only while a listener is set.
                            long sliceLength = this.slice.data.length;
                            listener.onProgress(sliceUploader.uploadedBytes += sliceLength, sliceUploader.params.fileSize);
                        }
                    } else {
                        // A non-zero server code and its message become the result unchanged.
                        UploadResult result = sliceUploader.buildResult(code, message, null, UploadStage.UploadFailed);
                        UssUploader.UploadListener listener = sliceUploader.mListener;
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON, or any other exception while handling the body, ends the
                    // upload with 99999.
                    sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSendRequest_onResponse",
                            MessageFormatter.format("parse responseBody e:", e), Thread.currentThread().getName());
                    UploadResult result = sliceUploader.buildResult(99999, "parse responseBody failed, slice index:" + this.slice.sliceIndex, null,
                            UploadStage.UploadFailed);
                    UssUploader.UploadListener listener = sliceUploader.mListener;
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            } else {
                // A successful status with no body also ends the upload.
                UploadResult result = sliceUploader.buildResult(99999, "response body is null", null, UploadStage.UploadFailed);
                UssUploader.UploadListener listener = sliceUploader.mListener;
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }
    }
}
