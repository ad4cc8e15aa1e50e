/*
 * Logging contract in which most calls take a BaseContext. log records a named event with optional
 * data and logError records a Throwable. logWithCallback and uploadLogs signal completion through
 * the nested SuccessCallback and UploadCallback, and report drives a FileUploadListener through
 * start, failure and uploaded-files events. flush alone takes no context.
 */
package com.dalveren.addon.logger;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import com.dalveren.addon.logger.proto.LogSourceEvent;
import com.dalveren.core.context.BaseContext;

public interface LogService {

  void log(@NotNull BaseContext baseContext, @NotNull String event, Object data);

  void report(@NotNull BaseContext baseContext, boolean forceReport, FileUploadListener uploadListener);

  void logError(@NotNull BaseContext baseContext, @NotNull Throwable error);

  void logWithCallback(@NotNull BaseContext baseContext, @NotNull String id, Object data,
      SuccessCallback callback);

  void flush();

  void uploadLogs(@NotNull BaseContext baseContext, @NotNull LogSourceEvent event,
      UploadCallback callback);

  interface SuccessCallback {
    void onSuccess();
  }

  interface UploadCallback {
    void onSuccess();

    void onError(@NotNull String error);
  }

  interface FileUploadListener {
    void onStart();
    void onFailure(@NotNull Throwable error);
    /**
     * Receives the uploaded files together with a function that accepts a map from each file to a
     * Boolean result.
     */
    void onFilesUploaded(@NotNull List<? extends File> uploadedFiles, @NotNull Function1<? super Map<File, Boolean>, Unit> uploadedResult);
  }

  /**
   * Static helper class, so a default-argument call can be made with the service passed in
   * explicitly.
   */
  final class DefaultImpls {
    // Default-argument entry point; logs with the given callback, if any.
    public static void logWithCallbackDefault(LogService service, BaseContext baseContext, String id,
        Object data, SuccessCallback callback, int mask, Object marker) {
      // Mask and marker are never read; the given callback is passed on as supplied.
      service.logWithCallback(baseContext, id, data, callback);
    }
  }
}
