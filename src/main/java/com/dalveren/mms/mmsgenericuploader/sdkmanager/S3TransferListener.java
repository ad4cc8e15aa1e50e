/*
 * Forwards S3 transfer events for the main file onto the S3UploadManager's handler, so state
 * changes, progress and errors are handled on that handler's thread in the order they are posted.
 * Progress becomes an UploadProgressTask; state changes and errors are wrapped in other posted
 * tasks that receive this listener.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public final class S3TransferListener implements TransferListener {
    public final S3UploadManager manager;

    @Override
    public final void onStateChanged(int id, TransferState transferState) {
        manager.handler.post(new com.renreren.common.ui.indexablerv.ArgDispatchRunnable(this, transferState, 9));
    }

    @Override
    public final void onProgressChanged(int id, long currentBytes, long totalBytes) {
        // totalBytes is passed on, but UploadProgressTask reports its own total from params
        // instead.
        manager.handler.post(new UploadProgressTask(this, currentBytes, totalBytes));
    }

    @Override
    public final void onError(int id, Exception exc) {
        manager.handler.post(new com.dalveren.addon.bitracker.bridge.web.DispatchRunnable(this, exc, 7));
    }

    public S3TransferListener(S3UploadManager manager) {
        this.manager = manager;
    }
}
