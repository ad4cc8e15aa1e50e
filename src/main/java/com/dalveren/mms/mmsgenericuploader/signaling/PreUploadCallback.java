/*
 * Moves OkHttp results onto the PreUploadClient's handler, so retry and reporting logic runs on
 * that thread in posting order and not on the OkHttp callback thread.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The callback of the PreUploadClient; results are handled on the client's handler.
 */
public final class PreUploadCallback implements Callback {
    public final PreUploadClient client;
    public final Request request;

    public PreUploadCallback(PreUploadClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure has no response, so null is passed for it.
        client.handler.post(() -> client.onRequestFailed(request, e, null));
    }

    @Override
    public void onResponse(Call call, Response response) {
        client.handler.post(new com.google.firebase.perf.transport.d(this, response, request, 4));
    }
}
