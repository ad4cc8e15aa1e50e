/*
 * Moves the outcome of a page refresh request onto the main thread. Errors run through
 * RefreshErrorTask, and a success runs FileCallbackTask with the response, the view model and the
 * callback.
 */
package com.dalveren.app.dynamic.activity.viewmodel;

import com.renreren.common.thread.RenrerenThreadPool;
import com.google.gson.JsonObject;
import com.dalveren.addon.file.impl.FileCallbackTask;
import com.ixbevo.network.gateway.api.GatewayCallback;

import org.jetbrains.annotations.NotNull;

public final class RefreshCallback implements GatewayCallback {
    public final DynamicViewModel viewModel;
    public final GatewayCallback<String> callback;

    public RefreshCallback(DynamicViewModel viewModel, GatewayCallback<String> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, @NotNull String errorMsg, @NotNull String errorData) {
        RenrerenThreadPool.getInstance().executeInMainThread(new RefreshErrorTask(errorCode, errorMsg, errorData, this.viewModel, this.callback));
    }

    @Override
    public void onSuccess(Object result) {
        // The success result must be a JsonObject. Anything else throws ClassCastException on the
        // calling thread, before any task is posted.
        JsonObject responseJson = (JsonObject) result;
        RenrerenThreadPool.getInstance().executeInMainThread(new FileCallbackTask(responseJson, this.viewModel, this.callback, 3));
    }
}
