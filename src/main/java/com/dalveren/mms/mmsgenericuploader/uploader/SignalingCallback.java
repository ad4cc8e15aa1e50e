/*
 * Listener for the report-upload signaling client that moves both of its callbacks off the calling
 * thread by posting them onto the dispatcher's mainHandler, together with the result and
 * FileUploadInfo captured at construction.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.app.react.modules.app.qrcode.DispatchTask;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.request.RequestReporter;
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadClient;

public final class SignalingCallback implements ReportUploadClient.ResultListener {
    public final UploadDispatcher dispatcher;
    public final InnerFileUploadResult result;
    public final FileUploadInfo fileInfo;

    /**
     * Request results are wrapped with the file info in a DispatchTask of type 2 and posted, not
     * handled inline.
     */
    @Override
    public final void onResult(RequestReporter.RequestInfo requestInfo) {
        // 通过handler切换线程
        dispatcher.mainHandler.post(
                new DispatchTask(this, requestInfo, fileInfo, 2)
        );
    }

    /**
     * Signaling events are posted as a SignalingEventRunnable of type 0, along with the captured
     * result and file info.
     */
    @Override
    public final void onSignalingEvent(ReportUploadClient.ReportInfo reportInfo) {
        dispatcher.mainHandler.post(
                new SignalingEventRunnable(this, reportInfo, result, fileInfo, 0)
        );
    }

    public SignalingCallback(
            UploadDispatcher dispatcher,
            InnerFileUploadResult result,
            FileUploadInfo fileUploadInfo) {
        this.dispatcher = dispatcher;
        this.result = result;
        this.fileInfo = fileUploadInfo;
    }
}
