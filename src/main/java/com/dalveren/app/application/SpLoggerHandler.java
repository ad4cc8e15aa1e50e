/*
 * Forwards each tracker info message to SpLoggerHelper.logInfo on its shared instance, with null
 * and 6 as the remaining arguments.
 */
package com.dalveren.app.application;

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.shopeetracker.utils.LoggerHandler;

import org.jetbrains.annotations.NotNull;

public final class SpLoggerHandler implements LoggerHandler {
  @Override
  public final void info(@NotNull String message) {
    SpLoggerHelper.logInfo(SpLoggerHelper.INSTANCE, message, null, 6);
  }
}
