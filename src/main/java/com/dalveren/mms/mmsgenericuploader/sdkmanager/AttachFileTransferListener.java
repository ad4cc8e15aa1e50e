/*
 * Reacts to S3 transfer events for the attach file of an S3UploadManager upload, reading and
 * clearing the manager's listener field. A COMPLETED state reports a result built by
 * buildUploadResult with isFileUpload false. FAILED and onError report a result with
 * UploadAttachFileFailed and then null the manager's listener, so later events for that upload
 * reach no one. These callbacks call the listener directly instead of posting to the manager's
 * handler.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class AttachFileTransferListener implements TransferListener {
    public final S3UploadManager manager;

    public AttachFileTransferListener(S3UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(int id, TransferState transferState) {
        manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadAttachFile", "upload attach file state:" + transferState, Thread.currentThread().getName());
        // On completion the listener is kept, unlike on the failure paths.
        if (transferState == TransferState.COMPLETED) {
            InnerFileUploadResult uploadResult = manager.buildUploadResult(transferState, "", false);
            // The listener is cast to UploadCallback, so any listener set on the manager must
            // implement that interface or the cast throws ClassCastException.
            BaseUploader.UploadListener uploadListener = manager.listener;
            if (uploadListener != null) {
                ((UploadCallback) uploadListener).onUploadResult(uploadResult, null);
            }
        } else if (transferState == TransferState.FAILED && manager.listener != null) {
            // A FAILED state makes buildUploadResult set sdkCode 99999; the empty message adds no
            // error text.
            InnerFileUploadResult failedResult = manager.buildUploadResult(transferState, "", false);
            BaseUploader.UploadListener uploadListener = manager.listener;
            BaseUploader.UploadError uploadError = BaseUploader.UploadError.UploadAttachFileFailed;
            ((UploadCallback) uploadListener).onUploadResult(failedResult, uploadError);
            // Clearing the listener turns a later onError or FAILED state for the same transfer
            // into a no-op.
            manager.listener = null;
        }
    }

    @Override
    public final void onProgressChanged(int id, long currentBytes, long totalBytes) {
        manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadAttachFile", "upload attach file, progress, current:"+currentBytes+" ,total:"+totalBytes, Thread.currentThread().getName());
        BaseUploader.UploadListener uploadListener = manager.listener;
        // the condition is always false, so attach-file progress is never reported
        if ((uploadListener != null) & (false)) {
            long fileSize = manager.params.fileSize + currentBytes;
            int fileIndex = manager.params.fileIndex;
            long fileSize2 = manager.params.fileSize;
            ((UploadCallback) uploadListener).onProgress(fileSize, fileSize2 + manager.params.attachFileSize, fileIndex);
        }
    }

    @Override
    public final void onError(int id, Exception exc) {
        manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadAttachFile", "upload attach file ex:" + exc, Thread.currentThread().getName());
        if (manager.listener != null) {
            // With a null state buildUploadResult leaves sdkCode at its default unless the
            // exception text names an unresolved host, a timeout or a failed connection, which map
            // to 91001, 91002 or 91003.
            InnerFileUploadResult uploadResult = manager.buildUploadResult(null, exc.toString(), false);
            BaseUploader.UploadListener uploadListener = manager.listener;
            BaseUploader.UploadError uploadError = BaseUploader.UploadError.UploadAttachFileFailed;
            ((UploadCallback) uploadListener).onUploadResult(uploadResult, uploadError);
            manager.listener = null;
        }
    }
}
