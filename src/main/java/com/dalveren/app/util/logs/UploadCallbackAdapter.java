/*
 * Adapts the uploader's UploadListener events (start, files uploaded, failure) onto an optional
 * LogService.FileUploadListener, passing every argument through unchanged.
 */
package com.dalveren.app.util.logs;

import com.dalveren.addon.logger.LogService;
import com.dalveren.logger.uploader.UploadListener;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class UploadCallbackAdapter implements UploadListener {

  /**
   * May be null; each callback checks it and then does nothing, so an upload can run without a
   * listener.
   */
  public final LogService.FileUploadListener listener;

  public UploadCallbackAdapter(LogService.FileUploadListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onStart() {
    if (listener != null) {
      listener.onStart();
    }
  }

  @Override
  public final void onFilesUploaded(
      @NotNull List<? extends File> list,
      @NotNull Function1<? super Map<File, Boolean>, Unit> function) {

    if (listener != null) {
      listener.onFilesUploaded(list, function);
    }
  }

  @Override
  public final void onFailure(@NotNull Throwable throwable) {
    if (listener != null) {
      listener.onFailure(throwable);
    }
  }
}
