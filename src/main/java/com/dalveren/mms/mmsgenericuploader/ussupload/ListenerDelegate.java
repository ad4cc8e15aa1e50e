/*
 * Adapts a UssUploader to the UploadListener interface by forwarding each result and progress
 * event to that uploader's current listener.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

public final class ListenerDelegate implements UssUploader.UploadListener {
    public final UssUploader delegate;

    public ListenerDelegate(UssUploader ussUploader) {
        this.delegate = ussUploader;
    }

    @Override
    public final void onResult(UploadResult uploadResult) {
        // The listener field is read on every call, so a listener set or replaced after
        // construction still gets events. While it is null, events are dropped.
        UssUploader.UploadListener uploadListener = this.delegate.listener;
        if (uploadListener != null) {
            uploadListener.onResult(uploadResult);
        }
    }

    @Override
    public final void onProgress(long current, long total) {
        UssUploader.UploadListener uploadListener = this.delegate.listener;
        if (uploadListener != null) {
            uploadListener.onProgress(current, total);
        }
    }
}
