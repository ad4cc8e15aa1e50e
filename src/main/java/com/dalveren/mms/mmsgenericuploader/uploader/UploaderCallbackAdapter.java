package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.request.RequestReporter;
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient;

/**
 * Moves listener calls onto uploader.handler. resultListener is read when the task runs, not when
 * it is posted.
 */
public final class UploaderCallbackAdapter implements PreUploadClient.PreUploadListener {

  public final GenericUploaderImpl2 uploader;

  public UploaderCallbackAdapter(final GenericUploaderImpl2 uploader) {
    this.uploader = uploader;
  }

  @Override
  public final void onResult(final RequestReporter.RequestInfo result) {
    uploader.handler.post(() -> uploader.resultListener.onResult(result));
  }

  public final void onPreUploadResult(final PreUploadClient.PreUploadResult result) {
    uploader.handler.post(() -> uploader.resultListener.onPreUploadResult(result));
  }
}
