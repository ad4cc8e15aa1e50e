/*
 * Runs one chunk-done event on the uploader's handler thread. It logs the byte counts and chunk
 * index under the onProgress tag, then forwards them to the listener if one was given.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.UploadListener;

public final class ProgressRunnable implements Runnable {

  public final UploadListener callback;
  public final int curIndex;
  public final long uploadedBytes;
  public final long fileSize;
  public final GenericUploaderImpl uploader;

  public ProgressRunnable(GenericUploaderImpl uploader, long uploadedBytes, long fileSize, int curIndex,
      UploadListener callback) {
    this.uploader = uploader;
    this.uploadedBytes = uploadedBytes;
    this.fileSize = fileSize;
    this.curIndex = curIndex;
    this.callback = callback;
  }

  @Override
  public final void run() {
    String message = "uploadedBytes:" + uploadedBytes + " ,fileSize:" + fileSize + " ,curIndex:" + curIndex;
    uploader.uploader.logger.writeLog("info", "MMSGU_Impl", "GenericUploaderImpl", "onProgress", message,
        Thread.currentThread().getName());
    // There is no cancellation check here, unlike total progress, so chunk events still arrive
    // after a stop.
    if (callback != null) {
      callback.onChunkDone(uploadedBytes, fileSize, curIndex);
    }
  }
}
