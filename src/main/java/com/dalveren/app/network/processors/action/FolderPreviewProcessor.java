package com.dalveren.app.network.processors.action;

import com.dalveren.app.network.http.data.ActionGetFolderPreview;
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

/**
 * Hands a folder preview answer to the app: posted on the network bus under EVENT as a Result of
 * the ask and its answer.
 */
public class FolderPreviewProcessor {
    public static final String EVENT = "FOLDER_PREVIEW_RESULT";

    public static final class Result {
        public final ActionGetFolderPreview preview;
        public final ResponseActionGetFolderPreview response;

        public Result(ActionGetFolderPreview preview, ResponseActionGetFolderPreview response) {
            this.preview = preview;
            this.response = response;
        }
    }

    public void handleResponse(ActionGetFolderPreview preview, ResponseActionGetFolderPreview response) {
        EventBus.post(EVENT, new EventReceiver(new Result(preview, response)), EventBus.BusType.NETWORK_BUS);
    }
}
