package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.dalveren.shopeexlog.config.XLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the upload_log_info report. Either way the config is done: the uploader's callback
 * hears of it with the file that was uploaded, so the next config can start.
 */
public final class UploadLogInfoCallback implements Callback {
    public final ContinuedTransmissionUploader uploader;

    public UploadLogInfoCallback(ContinuedTransmissionUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        XLog.error("a", "upload log info failed: " + e);
        uploader.finish();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        response.close();
        XLog.debug("a", "upload log info code " + response.code());
        uploader.finish();
    }
}
