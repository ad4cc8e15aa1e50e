package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadClient;

/**
 * Reports one signaling event of a file's upload on the dispatcher's thread: the notify event by
 * media type, then the generic notify event under the file's upload id (its storage key).
 */
public final class SignalingEventRunnable implements Runnable {
    public final SignalingCallback callback;
    public final ReportUploadClient.ReportInfo reportInfo;
    public final InnerFileUploadResult result;
    public final FileUploadInfo fileInfo;
    public final int kind;

    public SignalingEventRunnable(SignalingCallback callback, ReportUploadClient.ReportInfo reportInfo,
            InnerFileUploadResult result, FileUploadInfo fileInfo, int kind) {
        this.callback = callback;
        this.reportInfo = reportInfo;
        this.result = result;
        this.fileInfo = fileInfo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UploadDispatcher dispatcher = callback.dispatcher;
        dispatcher.reportUploadNotifyEvent(false, reportInfo);
        dispatcher.reportGenericUploadNotifyEvent(false, fileInfo.storageKey, dispatcher.totalFileSize, reportInfo);
    }
}
