/*
 * Adapts a String gateway callback for one page-module request into the JsonObject callback the
 * caller supplied. Errors are logged and passed straight through on the thread that reported them.
 * A success is wrapped, together with the page id and the callback, into an i task and posted to
 * the MainThreadExecutor handler of type HIGH.
 */
package com.dalveren.app.dynamic;

import com.renreren.common.thread.MainThreadExecutor;
import java.util.concurrent.ConcurrentHashMap;
import com.google.firebase.remoteconfig.internal.i;
import com.google.gson.JsonObject;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.api.GatewayCallback;

import org.jetbrains.annotations.NotNull;

public final class PageModuleCallback implements GatewayCallback<String> {
    public final String pageId;
    public final GatewayCallback<JsonObject> callback;

    public PageModuleCallback(String pageId, GatewayCallback<JsonObject> callback) {
        this.pageId = pageId;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, @NotNull String errorMsg, @NotNull String errorData) {
        SdkUtil.logDebugService("SppDynamicPageManager", "[requestPageModule]<----onError， errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", errorData=" + errorData);
        GatewayCallback<JsonObject> it = this.callback;
        // The wrapped callback may be null, in which case the error is only logged.
        if (it != null) {
            it.onError(errorCode, errorMsg, errorData);
        }
    }

    @Override
    public void onSuccess(String result) {
        String data = result;
        SdkUtil.logDebugService("SppDynamicPageManager", "[requestPageModule]<----. onSuccess");
        // The callback goes into the task as it is, even when it is null.
        i task = new i(this.pageId, data, this.callback, 1);
        ConcurrentHashMap handlers = MainThreadExecutor.handlerCache;
        MainThreadExecutor.getHandler(MainThreadExecutor.ThreadType.HIGH, -4).post(task);
    }
}
