/*
 * Receives callbacks for one main-file upload and posts each as a task to the manager's work
 * handler, so they run on that handler's thread in the order they were posted.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.app.ui.actionbox2.view.head.HeadActionTask;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

public final class FileUploadListener extends com.chinanetcenter.wcs.android.listener.c {
    public final WsUploadManager uploader;
    public final File file;

    /**
     * The file is kept so that the task posted for the JSON callback receives it along with the
     * JSON.
     */
    public FileUploadListener(WsUploadManager uploader, File file) {
        super(0);
        this.uploader = uploader;
        this.file = file;
    }

    @Override
    public final void j(long uploadedBytes, long totalBytes) {
        uploader.handler.post(new FileProgressTask(this, uploadedBytes, totalBytes));
    }

    @Override
    public final void k(HashSet<String> hashSet) {
        uploader.handler.post(new HeadActionTask(this, hashSet, 3));
    }

    @Override
    public final void l(JSONObject jSONObject) {
        uploader.handler.post(new com.appsflyer.internal.n(this, jSONObject, file, 5));

    }
}
