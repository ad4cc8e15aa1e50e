/*
 * Runnable posted to the upload manager's handler that reports attach-file progress as a position
 * within the combined size of the main and attach files.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class AttachProgressTask implements Runnable {
  public final AttachUploadListener listener;
  public final long currentBytes;

  public AttachProgressTask(AttachUploadListener attachListener, long currentBytes) {
    this.listener = attachListener;
    this.currentBytes = currentBytes;
  }

  @Override
  public final void run() {
    AttachUploadListener attachUploadListener = this.listener;
    long currentBytes = this.currentBytes;
    // The listener is read when the task runs, not when it was posted, so a listener cleared in
    // between gets no call.
    BaseUploader.UploadListener uploadListener = attachUploadListener.manager.listener;
    if (uploadListener != null) {
      ((UploadCallback) uploadListener).onProgress(attachUploadListener.manager.params.fileSize + currentBytes, attachUploadListener.manager.params.fileSize + attachUploadListener.manager.params.attachFileSize, attachUploadListener.manager.params.fileIndex);
    }
  }
}
