/*
 * Runnable posted by S3TransferListener for each S3 progress event; it logs the raw transferred
 * and total bytes, then reports progress to the S3UploadManager's listener if one is set.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;

public final class UploadProgressTask implements Runnable {
  public final S3TransferListener listener;
  public final long totalBytes;
  public final long currentBytes;

  public UploadProgressTask(S3TransferListener listener, long currentBytes, long totalBytes) {
    this.listener = listener;
    this.currentBytes = currentBytes;
    this.totalBytes  = totalBytes;
  }

  @Override
  public final void run() {
    S3TransferListener s3TransferListener = this.listener;
    long currentBytes = this.currentBytes;
    long totalBytes = this.totalBytes;
    s3TransferListener.manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadFile", "progress, current:"+currentBytes+" ,total:"+totalBytes, Thread.currentThread().getName());
    BaseUploader.UploadListener uploadListener = s3TransferListener.manager.listener;
    if (uploadListener != null) {
      // The reported total is main plus attach file size, not S3's totalBytes: for a 1000-byte
      // file with a 500-byte attach file, S3 may report 400 of 1000 while the callback gets 400 of
      // 1500.
      long totalSize = s3TransferListener.manager.params.fileSize + s3TransferListener.manager.params.attachFileSize;
      ((UploadCallback) uploadListener).onProgress(currentBytes, totalSize, s3TransferListener.manager.params.fileIndex);
    }
  }
}
