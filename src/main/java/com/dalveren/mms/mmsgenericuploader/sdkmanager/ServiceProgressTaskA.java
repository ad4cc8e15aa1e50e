/*
 * Runnable posted by ServiceUploadListenerA that reports main-file progress to the manager's
 * current listener, measured against the combined size of the main and attach files.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class ServiceProgressTaskA implements Runnable {
  public final long currentBytes;
  public final ServiceUploadListenerA listener;

  public ServiceProgressTaskA(ServiceUploadListenerA uploadListener, long currentBytes) {
    listener = uploadListener;
    this.currentBytes = currentBytes;
  }

  @Override
  public final void run() {
    ServiceUploadListenerA uploadListener = listener;

    long currentBytes = this.currentBytes;
    BaseUploader.UploadListener listener = uploadListener.manager.listener;
    if (listener != null) {
      // The total includes the attach file: fileSize 1000 and attachFileSize 500 give 1500, so a
      // finished main file shows 1000 of 1500.
      long fileSize = uploadListener.manager.params.fileSize + uploadListener.manager.params.attachFileSize;
      int fileIndex = uploadListener.manager.params.fileIndex;
      ((UploadCallback) listener).onProgress(currentBytes, fileSize, fileIndex);
    }
  }
}
