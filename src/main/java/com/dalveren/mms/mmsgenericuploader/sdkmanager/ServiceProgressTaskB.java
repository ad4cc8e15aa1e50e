/*
 * Runnable posted by ServiceUploadListenerB; when run it reads the manager's listener and, if one
 * is set, reports currentBytes out of fileSize plus attachFileSize for the file at fileIndex.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class ServiceProgressTaskB implements Runnable {
  public final long currentBytes;
  public final ServiceUploadListenerB listener;

  public ServiceProgressTaskB(ServiceUploadListenerB uploadListener, long currentBytes) {
    listener = uploadListener;
    this.currentBytes = currentBytes;
  }

  @Override
  public final void run() {
    ServiceUploadListenerB uploadListener = listener;

    long currentBytes = this.currentBytes;
    // The listener is read at run time, so a listener cleared after posting receives nothing.
    BaseUploader.UploadListener listener = uploadListener.manager.listener;
    if (listener != null) {
      ((UploadCallback) listener).onProgress(currentBytes, uploadListener.manager.params.fileSize + uploadListener.manager.params.attachFileSize, uploadListener.manager.params.fileIndex);
    }
  }
}
