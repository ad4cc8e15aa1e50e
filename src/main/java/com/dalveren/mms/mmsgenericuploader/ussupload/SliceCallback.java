/*
 * Bridges OkHttp's callbacks for one slice request back to the SliceUploader. Each outcome is
 * wrapped, with the call, the slice and its original request, in a SliceFailureTask or a
 * SliceResponseTask. That task is posted to the uploader's handler, where retry and result
 * handling run.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class SliceCallback implements Callback {
    public final SliceUploader uploader;
    public final SliceData slice;
    public final Request request;

    public SliceCallback(SliceUploader sliceUploader, SliceData sliceData, Request request) {
        this.uploader = sliceUploader;
        this.slice = sliceData;
        this.request = request;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // Posting keeps slice bookkeeping, such as the shared calls list and the retry counts, on
        // the handler's thread instead of OkHttp's callback thread.
        Handler handler = this.uploader.handler;
        SliceData sliceData = this.slice;
        Request request = this.request;
        handler.post(new SliceFailureTask(this, call, sliceData, request, e));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        Handler handler = this.uploader.handler;
        SliceData sliceData = this.slice;
        Request request = this.request;
        handler.post(new SliceResponseTask(this, call, response, sliceData, request));
    }
}
