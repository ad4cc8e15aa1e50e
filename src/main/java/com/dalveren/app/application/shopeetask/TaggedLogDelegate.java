/*
 * CyberEye logger that forwards info, warning and error messages to SpLoggerHelper and drops debug
 * messages. formatMessage builds each text, so tag "Net" with msg "ok" becomes "TAG: Net, msg:
 * ok". Warnings and errors both go to the same error call with their throwable.
 */
package com.dalveren.app.application.shopeetask;

import androidx.annotation.NonNull;

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.ixbevo.cybereye.log.Logger;

public final class TaggedLogDelegate implements Logger {
  public String formatMessage(
      String tag, String msg) {
    return "TAG: " + tag + ", msg: " + msg;
  }

  @Override
  public void d(@NonNull String tag, @NonNull String message) {}

  @Override
  public void i(@NonNull String tag, @NonNull String message) {
    SpLoggerHelper.INSTANCE.info(formatMessage(tag, message));
  }

  @Override
  public void w(@NonNull String tag, @NonNull String message, Throwable t) {
    SpLoggerHelper.error(
        SpLoggerHelper.INSTANCE, formatMessage(tag, message), t, 4);
  }

  @Override
  public void e(@NonNull String tag, @NonNull String message, Throwable t) {
    SpLoggerHelper.error(
        SpLoggerHelper.INSTANCE, formatMessage(tag, message), t, 4);
  }
}
