/*
 * Relays UssUploader result and progress events onto the UssUploadManager's handler, wrapping
 * results in a posted task with this listener and progress in ServiceProgressTaskB.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader;

public final class ServiceUploadListenerB implements UssUploader.UploadListener {
  public final UssUploadManager manager;

  public ServiceUploadListenerB(UssUploadManager s3UploadManager) {
    this.manager = s3UploadManager;
  }

  @Override
  public final void onResult(UploadResult uploadResult) {
    manager.handler.post(new com.ixtefen.reactpush.v0.TaskRunner(this, uploadResult, 6));
  }

  @Override
  public final void onProgress(long currentBytes, long totalBytes) {
    // Only the byte count travels; the total comes from params when the task runs.
    manager.handler.post(new ServiceProgressTaskB(this, currentBytes));
  }
}
