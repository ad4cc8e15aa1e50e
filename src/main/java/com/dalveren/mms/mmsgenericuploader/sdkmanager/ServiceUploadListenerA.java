/*
 * Relays UssUploader events for one upload to the UssUploadManager's handler: each result is
 * posted wrapped with this listener, and each progress update becomes a ServiceProgressTaskA.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader;

public final class ServiceUploadListenerA implements UssUploader.UploadListener {
  public final UssUploadManager manager;

  public ServiceUploadListenerA(UssUploadManager ussUploadManager) {
    this.manager = ussUploadManager;
  }

  @Override
  public final void onResult(UploadResult uploadResult) {
    manager.handler.post(new com.renreren.login.core.captcha.CaptchaDispatchTask(this, uploadResult, 3));
  }

  @Override
  public final void onProgress(long currentBytes, long totalBytes) {
    // The uploader's totalBytes is not forwarded; the posted task takes the total from params.
    manager.handler.post(new ServiceProgressTaskA(this, currentBytes));
  }
}
