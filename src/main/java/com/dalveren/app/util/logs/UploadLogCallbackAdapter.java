/*
 * Forwards upload error messages to an optional LogService.UploadCallback; when the callback is
 * null, errors are silently dropped.
 */
package com.dalveren.app.util.logs;

import com.dalveren.addon.logger.LogService;
import com.dalveren.logger.uploader.UploadErrorCallback;

import org.jetbrains.annotations.NotNull;

public final class UploadLogCallbackAdapter implements UploadErrorCallback {

  public final LogService.UploadCallback callback;

  public UploadLogCallbackAdapter(LogService.UploadCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onError(@NotNull String errMsg) {
    if (callback != null) {
      callback.onError(errMsg);
    }
  }
}
