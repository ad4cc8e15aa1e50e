/*
 * Implements the async log service by forwarding each call to the shared LoggerManager singleton.
 * Plain messages and error stack traces are wrapped in typed payloads under fixed event tags.
 * Upload listeners are wrapped in adapters that accept null. Nothing is buffered or kept here, so
 * the calls need no particular order.
 */
package com.dalveren.app.util.logs;

import android.util.Log;

import com.dalveren.addon.logger.LogService;
import com.dalveren.addon.logger.LogServiceAsync;
import com.dalveren.addon.logger.impl.proto.LogMessage;
import com.dalveren.addon.logger.impl.proto.TraceRequest;
import com.dalveren.addon.logger.proto.LogSourceEvent;
import com.dalveren.core.context.BaseContext;
import com.dalveren.logger.manager.LoggerManager;
import com.dalveren.logger.uploader.LogSource;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class AppLogger implements LogServiceAsync {

  /**
   * Single shared instance; the class keeps no state of its own.
   */
  @NotNull
  public static final AppLogger INSTANCE = new AppLogger();

  @Override
  public final void report(
      @NotNull BaseContext baseContext,
      boolean isUploadAll,
      LogService.FileUploadListener listener) {

    // The adapter tolerates a null listener, so callers may pass null to upload without feedback.
    LoggerManager.getInstance().uploadLogs(baseContext, isUploadAll, new UploadCallbackAdapter(listener));
  }

  @Override
  public final void log(
      @NotNull BaseContext baseContext, @NotNull String message, Object objectParams) {

    LoggerManager.getInstance().log(baseContext, "BCI", new LogMessage(message, objectParams));
  }

  @Override
  public final void logError(@NotNull BaseContext baseContext, @NotNull Throwable err) {

    // The throwable is flattened to its full stack trace text before logging, so only that string
    // reaches the logger.
    LoggerManager.getInstance().log(
        baseContext,
        "ANF",
        new TraceRequest(Log.getStackTraceString(err)));
  }

  @Override
  public final void uploadLogs(
      @NotNull BaseContext baseContext,
      @NotNull LogSourceEvent logSourceEvent,
      LogService.UploadCallback listener) {

    // Only the event's source is carried over into the uploader's LogSource.
    LoggerManager.getInstance().uploadLogSource(baseContext,
        new LogSource(logSourceEvent.getSource()),
        new UploadLogCallbackAdapter(listener));
  }

  @Override
  public final void logWithCallback(
      @NotNull BaseContext baseContext,
      @NotNull String eventData,
      Object objectParams,
      LogService.SuccessCallback onSuccess) {

    // obj just records whether the callback branch ran: a non-null onSuccess uses the callback
    // overload, and a null one falls back to the plain log call below, so exactly one log call is
    // made.
    Unit obj;
    if (onSuccess != null) {
      LoggerManager.getInstance().log(baseContext, eventData, objectParams, onSuccess);
      obj = Unit.INSTANCE;
    } else {
      obj = null;
    }
    if (obj == null) {
      LoggerManager.getInstance().log(baseContext, eventData, objectParams);
    }
  }
}
