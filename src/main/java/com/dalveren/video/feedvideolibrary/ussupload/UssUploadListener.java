package com.dalveren.video.feedvideolibrary.ussupload;

import com.dalveren.sz.common.ussupload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;

/**
 * Hands a USS upload's progress and result to the manager's listener; the result goes to
 * onPublishSuccess, which tells success from failure by retCode.
 */
public final class UssUploadListener implements UssUploadCallback {
  public final UssUploader uploader;
  public final UploadErrorCodes.UploadListener listener;

  public UssUploadListener(UssUploader uploader, UploadErrorCodes.UploadListener listener) {
    this.uploader = uploader;
    this.listener = listener;
  }

  @Override
  public void onProgress(long uploadedSize, long totalSize) {
    if (listener != null) {
      listener.onPublicProgress(uploadedSize, totalSize);
    }
  }

  @Override
  public void onResult(PublishResult result) {
    if (listener == null) {
      return;
    }
    UploadErrorCodes.PublishResult publishResult = new UploadErrorCodes.PublishResult();
    publishResult.vid = result.vid != null ? result.vid : "";
    publishResult.mid = result.mid;
    publishResult.smid = uploader.smid != null ? uploader.smid : "";
    publishResult.serverId = result.serverId != null ? result.serverId : "";
    publishResult.retCode = result.retCode;
    publishResult.sdkCode = result.sdkCode;
    publishResult.descMsg = result.descMsg != null ? result.descMsg : "";
    publishResult.videoId = result.videoId != null ? result.videoId : "";
    publishResult.videoURL = result.videoUrl != null ? result.videoUrl : "";
    publishResult.coverURL = result.coverUrl != null ? result.coverUrl : "";
    publishResult.playDomain = result.domain != null ? result.domain : "";
    publishResult.videoSize = result.videoSize;
    publishResult.protocol = result.protocol;
    listener.onPublishSuccess(publishResult);
  }
}
