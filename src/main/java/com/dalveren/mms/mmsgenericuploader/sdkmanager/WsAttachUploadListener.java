/*
 * Receives callbacks for the attached-file upload and posts each as a task to the manager's work
 * handler, so all three run on that handler's thread rather than the caller's.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.renreren.login.ui.activity.TaskRunnable2;

import org.json.JSONObject;

public final class WsAttachUploadListener extends com.chinanetcenter.wcs.android.listener.a_2<com.chinanetcenter.wcs.android.internal.d> {

    public final WsUploadManager uploader;

    public WsAttachUploadListener(WsUploadManager uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public final void d(com.chinanetcenter.wcs.android.entity.a_2 uploadStatus) {
        uploader.handler.post(new com.appsflyer.internal.m(this, uploadStatus, 7));
    }

    @Override
    public final void a(com.chinanetcenter.wcs.android.internal.d task, long uploadedBytes, long totalBytes) {
        // The task argument is dropped; only the two byte counts reach WsAttachProgressTask.
        uploader.handler.post(new WsAttachProgressTask(this, uploadedBytes, totalBytes));
    }

    @Override
    public final void f(JSONObject jSONObject) {
        uploader.handler.post(new TaskRunnable2(this, jSONObject, 6));

    }
}
