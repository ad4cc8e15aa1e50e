package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.request.RequestReporter;
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient;

/**
 * Moves listener calls onto uploader.handler: request infos go to DispatchRunnable type 3, the
 * pre-upload result to MultiTaskRunnable type 5, which carries the upload on.
 */
public final class UploaderCallbackAdapter implements PreUploadClient.PreUploadListener {

  public final GenericUploaderImpl2 uploader;

  public UploaderCallbackAdapter(final GenericUploaderImpl2 uploader) {
    this.uploader = uploader;
  }

  @Override
  public final void onResult(final RequestReporter.RequestInfo result) {
    uploader.handler.post(new com.dalveren.app.util.DispatchRunnable(this, result, 3));
  }

  public final void onPreUploadResult(final PreUploadClient.PreUploadResult result) {
    uploader.handler.post(new com.ixtefen.reactpush.v5.migrate.MultiTaskRunnable(this, result, 5));
  }
}
