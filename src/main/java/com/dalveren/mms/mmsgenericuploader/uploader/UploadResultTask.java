/*
 * Handles the outcome of one upload attempt on the dispatcher's handler thread. An sdkCode of 0
 * counts as success: a DeferredAction of type 8 is posted for the dispatcher and result, audio or
 * video speed data goes to the work handler, and uploadedBytes is reset. Any other code maps the
 * status to an error code, sends a file-transfer and a generic-upload report, and reposts
 * UploadFileTask with the status and result, which either retries on the next certificate or
 * finishes.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.renreren.login.ui.activity.DeferredAction;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.util.SpeedUpdateTask;
import com.dalveren.mms.mmsgenericuploader.util.UploadSpeedCache;

import java.util.HashMap;

public final class UploadResultTask implements Runnable {
    public final UploadCallback uploader;
    public final InnerFileUploadResult result;
    public final FileUploadInfo fileInfo;
    public final BaseUploader.UploadError status;
    public final int index;

    @Override
    public final void run() {
        UploadCallback uploader = this.uploader;
        InnerFileUploadResult result = this.result;
        FileUploadInfo fileInfo = this.fileInfo;
        BaseUploader.UploadError status = this.status;
        int index = this.index;
        // Copies the file's current serviceIndex onto the result, so the result and any failure
        // reports carry the certificate index this attempt used.
        result.serviceIndex = fileInfo.serviceIndex;

        // 解析上传结果
        if (result.sdkCode == 0) {
            // 上传成功
            uploader.dispatcher.mainHandler.post(
                    new DeferredAction(uploader.dispatcher, result, 8)
            );
            // 记录上传该音视频文件的网速信息
            if (result.mimeType == MimeType.AUDIO || result.mimeType == MimeType.VIDEO) {
                // The speed sample covers main plus attachment bytes over the result's cost; for
                // example, 800 and 200 bytes at cost 50 give SpeedUpdateTask(1000, 50).
                long totalSize = result.fileSize + result.attachFileSize;
                long cost = result.cost;
                HashMap speedCache = UploadSpeedCache.uploadSpeedMap;
                WorkHandlerHolder.getInstance().getHandler()
                        .post(new SpeedUpdateTask(totalSize, cost));
            }
            // Reset to zero so the next upload's progress reports pass UploadProgressTask's
            // not-below-stored check from the start.
            uploader.dispatcher.uploadedBytes = 0L;
        } else {
            // 上传失败
            // 内部错误码转换
            int errorCode = (status != null
                    ? uploader.dispatcher.mapErrorCode(status) : 99999);
            // 文件上报
            uploader.dispatcher.reportFileTransferEvent(errorCode, false, result);
            // GU上报
            uploader.dispatcher.reportGenericUploadEvent(
                    false, errorCode, fileInfo.storageKey, fileInfo.uploadCost, result
            );
            // The failed result's fileId is cleared before it becomes the cached result of the
            // next UploadFileTask.
            result.fileId = "";
            uploader.dispatcher.mainHandler.post(
                    new UploadFileTask(uploader.dispatcher, status, index, result, fileInfo)
            );
        }
    }

    public UploadResultTask(
            UploadCallback uploader,
            InnerFileUploadResult result,
            FileUploadInfo fileInfo,
            BaseUploader.UploadError status,
            int index) {
        this.uploader = uploader;
        this.result = result;
        this.fileInfo = fileInfo;
        this.status = status;
        this.index = index;
    }
}
