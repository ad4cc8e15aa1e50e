/*
 * Delivers one total-progress event on the handler thread: it logs the uploaded and total byte
 * counts, then forwards them to the listener.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.UploadListener;

public final class TotalProgressRunnable implements Runnable {

  public final UploadListener callback;
  public final long totalUploadedBytes;
  public final long totalBytes;
  public final GenericUploaderImpl uploader;

  public TotalProgressRunnable(GenericUploaderImpl uploader, long totalUploadedBytes, long totalBytes,
      UploadListener callback) {
    this.uploader = uploader;
    this.totalUploadedBytes = totalUploadedBytes;
    this.totalBytes = totalBytes;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Logged under the same onProgress tag as chunk progress; only the field names in the message
    // tell the two apart.
    String message = "totalUploadedBytes:" + totalUploadedBytes + " ,totalBytes:" + totalBytes;
    uploader.uploader.logger.writeLog("info", "MMSGU_Impl", "GenericUploaderImpl", "onProgress", message,
        Thread.currentThread().getName());
    // isCancelled is checked when the task runs. Progress posted before a stop but run after it is
    // dropped, though still logged.
    if (callback != null && !uploader.uploader.isCancelled) {
      callback.onProgress(totalUploadedBytes, totalBytes);
    }
  }
}
