/*
 * Wraps an UploadListener so each upload event is re-posted to the uploader's handler and reaches
 * the wrapped listener on that thread, in the order events are posted. Message, total-progress and
 * chunk events go through runnables that also log them; errors and final results are forwarded
 * directly. With a null listener, events are dropped after any logging.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;

public final class GenericUploaderImpl implements UploadListener {

  public final UploadListener callback;
  public final GenericUploaderImpl2 uploader;

  public GenericUploaderImpl(GenericUploaderImpl2 uploader, UploadListener callback) {
    this.uploader = uploader;
    this.callback = callback;
  }

  @Override
  public final void onResponse(EnvClient.Header eventMessage, byte[] data) {
    uploader.handler.post(new ReportMessageRunnable(this, eventMessage, callback, data));
  }

  @Override
  public final void onError(String errorMessage) {
    uploader.handler.post(() -> {
      if (callback != null) {
        callback.onError(errorMessage);
      }
    });
  }

  @Override
  public final void onUploadResult(UploadResult result) {
    uploader.handler.post(() -> {
      if (callback != null) {
        callback.onUploadResult(result);
      }
    });
  }

  @Override
  public final void onProgress(long totalUploadedBytes, long totalBytes) {
    // Total progress can still be dropped at run time if the uploader is cancelled by then; chunk
    // progress has no such check.
    uploader.handler.post(new TotalProgressRunnable(this, totalUploadedBytes, totalBytes, callback));
  }

  @Override
  public final void onChunkDone(long uploadedBytes, long fileSize, int curIndex) {
    uploader.handler.post(new ProgressRunnable(this, uploadedBytes, fileSize, curIndex, callback));
  }
}
