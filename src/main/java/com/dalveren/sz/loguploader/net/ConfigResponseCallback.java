package com.dalveren.sz.loguploader.net;

import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.loguploader.UploadConfigHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands the body of a successful get_log_config_list response to the config handler; failures are
 * only logged.
 */
public final class ConfigResponseCallback implements Callback {
    public final UploadConfigHandler handler;

    public ConfigResponseCallback(UploadConfigHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        XLog.error("a", "get log config list failed: " + e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                XLog.error("a", "get log config list failed, code " + response.code());
                return;
            }
            UploadConfigHandler.parseConfigData(handler, body.string());
        }
    }
}
