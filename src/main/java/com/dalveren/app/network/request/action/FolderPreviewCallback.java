/*
 * Handles the result of a Retrofit folder-preview call and turns each outcome into a
 * DataBridgeTask for the same processor and preview. A successful response with a body posts that
 * body. A failed call, or an unsuccessful or empty response, goes through
 * FolderPreviewRequest.postErrorResult, so the processor gets a result on every path.
 */
package com.dalveren.app.network.request.action;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.addon.databridge.impl.DataBridgeTask;
import com.dalveren.app.network.http.data.ActionGetFolderPreview;
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4;
import com.dalveren.app.network.processors.action.FolderPreviewProcessor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FolderPreviewCallback implements Callback<ResponseActionGetFolderPreviewV4> {
    public final FolderPreviewRequest request;
    public final ActionGetFolderPreview preview;
    public final FolderPreviewProcessor processor;

    @Override
    public final void onFailure(@NotNull Call<ResponseActionGetFolderPreviewV4> call, @NotNull Throwable t) {
        // String.valueOf turns a null exception message into the text "null" instead of passing
        // null. The error result is posted before the exception is logged.
        FolderPreviewRequest.postErrorResult(this.request, this.preview, this.processor, String.valueOf(t.getMessage()));
        AppLogger.logException(t);
    }

    @Override
    public final void onResponse(@NotNull Call<ResponseActionGetFolderPreviewV4> call, @NotNull Response<ResponseActionGetFolderPreviewV4> response) {
        ResponseActionGetFolderPreviewV4 object = response.body();
        // A successful status with a null body is treated as an error rather than posted as an
        // empty result.
        if (response.isSuccessful() && object != null) {
            ThreadManager.INSTANCE.post(new DataBridgeTask(FolderPreviewCallback.this.processor, FolderPreviewCallback.this.preview, object, 2 ));
        } else {
            FolderPreviewCallback folderPreviewCallback = FolderPreviewCallback.this;
            // String.valueOf yields "null" when there is no error body.
            FolderPreviewRequest.postErrorResult(folderPreviewCallback.request, folderPreviewCallback.preview, folderPreviewCallback.processor, String.valueOf(((Object) response.errorBody())));
        }

    }

    public FolderPreviewCallback(FolderPreviewRequest folderPreviewRequest, ActionGetFolderPreview actionGetFolderPreview, FolderPreviewProcessor folderPreviewProcessor) {
        this.request = folderPreviewRequest;
        this.preview = actionGetFolderPreview;
        this.processor = folderPreviewProcessor;
    }
}
