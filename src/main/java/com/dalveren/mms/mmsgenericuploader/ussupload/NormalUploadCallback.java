/*
 * Receives the outcome of a NormalUploader's OkHttp call and posts it to the uploader's handler.
 * Handling therefore runs on the handler's thread rather than on the thread OkHttp calls back on.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class NormalUploadCallback implements Callback {
    public final NormalUploader mUploader;
    public final Request mCallRequest;

    public NormalUploadCallback(NormalUploader uploader, Request callRequest) {
        this.mUploader = uploader;
        this.mCallRequest = callRequest;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // Nothing is handled here; the exception and the original request travel with the posted
        // runnable.
        Handler handler = this.mUploader.handler;
        Request request = this.mCallRequest;
        handler.post(new com.google.firebase.perf.transport.e(this, e, request, 1));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        // The response is neither read nor closed here; it is posted together with the original
        // request.
        Handler handler = this.mUploader.handler;
        Request request = this.mCallRequest;
        handler.post(new com.google.firebase.remoteconfig.internal.i(this, response, request, 5));
    }
}
