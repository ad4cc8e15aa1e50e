package com.dalveren.app.manager;

import com.dalveren.mms.mmsgenericuploader.sdkmanager.AttachUploadListener;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.UssUploadManager;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

/**
 * A task posted to a handler: which job it runs is picked by the int it is made with.
 * 1: reports the main file's result (b) together with the attach file's result (c) of an
 * AttachUploadListener (a); a failed attach upload reports UploadAttachFileFailed.
 */
public final class AttachUploadResultTask implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int d;

    public AttachUploadResultTask(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (d) {
            case 1: {
                UssUploadManager manager = ((AttachUploadListener) a).manager;
                UploadResult attachResult = (UploadResult) c;
                InnerFileUploadResult result =
                        UssUploadManager.buildUploadResult(manager, (UploadResult) b, attachResult, false);
                BaseUploader.UploadError error =
                        attachResult.errCode == 0 ? null : BaseUploader.UploadError.UploadAttachFileFailed;
                if (manager.listener != null) {
                    ((UploadCallback) manager.listener).onUploadResult(result, error);
                }
                return;
            }
            default:
                throw new IllegalStateException("no task " + d);
        }
    }
}
