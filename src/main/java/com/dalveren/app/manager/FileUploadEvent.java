package com.dalveren.app.manager;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventResult;

/**
 * Posted on the network bus as "file_upload" for each request that waited on a file upload: the
 * request's id and the upload's result (in data).
 */
public class FileUploadEvent extends EventReceiver {
    public final String id;

    public FileUploadEvent(String id, EventResult result) {
        super(result);
        this.id = id;
    }
}
