/*
 * Holds the folder ids for a folder-preview request, together with the NotiApi taken from the
 * application component at construction. The static postErrorResult builds a failed response with
 * error code -1 and the given message. It posts that response as the same kind of DataBridgeTask
 * that FolderPreviewCallback posts on success, so the processor receives errors and results
 * through one path.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.addon.databridge.impl.DataBridgeTask;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.network.http.data.ActionGetFolderPreview;
import com.dalveren.app.network.http.data.BaseResponseV4;
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview;
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4;
import com.dalveren.app.network.processors.action.FolderPreviewProcessor;
import com.dalveren.app.network.request.BaseRequest;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class FolderPreviewRequest extends BaseRequest {
    @NotNull
    public final List<Integer> folderIds;
    public final NotiApi api;

    // Hands a failed response carrying the given message to the processor
    public static final void postErrorResult(FolderPreviewRequest request, ActionGetFolderPreview preview, FolderPreviewProcessor processor, String msg) {
        // A null request throws NullPointerException here, before any result is posted.
        Objects.requireNonNull(request);
        BaseResponseV4<ResponseActionGetFolderPreview> response = new ResponseActionGetFolderPreviewV4(new ResponseActionGetFolderPreview.Builder(null,
                1, null).errorCode(-1).build());
        response.setErrorMsg(msg);
        ThreadManager.INSTANCE.post(new DataBridgeTask(processor, preview, response, 2));
    }

    public FolderPreviewRequest( @NotNull List<Integer> folderIds) {
        this.folderIds = folderIds;
        // The API is looked up once per instance, so the application component must exist before a
        // request is constructed.
        this.api = ShopeeApplication.getInstance().appComponent.getNotiApi();
    }
}
