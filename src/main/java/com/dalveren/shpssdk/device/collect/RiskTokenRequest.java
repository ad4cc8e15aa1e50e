package com.dalveren.shpssdk.device.collect;

import android.text.TextUtils;

import com.dalveren.shpssdk.ConfigStore;
import com.dalveren.shpssdk.callback.TokenCallback;

/**
 * One token routine of the given mode: the callback is told it is ready (and reports what was
 * collected), then gets the engine's token, or an error when the engine holds none.
 */
public class RiskTokenRequest {

    static final int ERROR_NO_TOKEN = -2;

    private final int mode;
    private final TokenCallback callback;

    public RiskTokenRequest(int mode, TokenCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    public void execute() {
        if (callback == null) {
            return;
        }
        callback.onReady();
        String token = ConfigStore.getLocalToken();
        if (TextUtils.isEmpty(token)) {
            callback.onError(ERROR_NO_TOKEN, "mode " + mode);
        } else {
            callback.onResult(token);
        }
    }
}
