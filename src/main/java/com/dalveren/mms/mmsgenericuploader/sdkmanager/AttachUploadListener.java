/*
 * Receives result and progress events for the attach file from a UssUploader and moves each one
 * onto the UssUploadManager's handler as a posted task. It keeps the main file's UploadResult and
 * passes it, with the attach result, to the posted result task.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader;

public final class AttachUploadListener implements UssUploader.UploadListener {
  public final UploadResult fileUploadResult;
  public final UssUploadManager manager;

  public AttachUploadListener(UssUploadManager ussUploadManager, UploadResult uploadResult) {
    this.manager = ussUploadManager;
    this.fileUploadResult = uploadResult;
  }

  @Override
  public final void onResult(UploadResult uploadResult) {
    manager.handler.post(new com.dalveren.app.manager.AttachUploadResultTask(this, fileUploadResult, uploadResult, 1));
  }

  @Override
  public final void onProgress(long currentBytes, long totalBytes) {
    // totalBytes is dropped; AttachProgressTask computes its own total from the manager's params.
    manager.handler.post(new AttachProgressTask(this, currentBytes));
  }
}
