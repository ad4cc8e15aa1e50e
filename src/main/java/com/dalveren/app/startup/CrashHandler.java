/*
 * Wraps the previous uncaught-exception handler. Some RuntimeExceptions end the process at once,
 * and other RuntimeExceptions go to SafeModeController as a JVM crash. Every throwable that did
 * not end the process is then forwarded to the wrapped handler when that handler is not null.
 */
package com.dalveren.app.startup;

import android.os.Build;
import android.os.DeadSystemException;
import android.os.Process;
import android.util.Log;

import com.dalveren.app.safemode.SafeModeController;
import com.dalveren.app.safemode.domain.model.CrashType;

import kotlin.text.StringsKt;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  public final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
    this.defaultHandler = defaultHandler;
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable throwable) {

    Thread.UncaughtExceptionHandler handler = defaultHandler;
    if (throwable instanceof RuntimeException) {
      Throwable cause = throwable.getCause();
      // kill the process if DeadSystemException
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
          cause instanceof DeadSystemException) {
        // Exiting with status 10 here means neither the safe-mode report nor the wrapped handler
        // runs for this crash.
        Process.killProcess(Process.myPid());
        System.exit(10);
      }
      // kill the process if a class could not be found while binding the application
      if (cause instanceof ClassNotFoundException) {
        // The check is case-sensitive; without handleBindApplication in the trace, the crash falls
        // through to safe-mode handling.
        if (StringsKt.contains(Log.getStackTraceString(throwable), "handleBindApplication", false)) {
          Process.killProcess(Process.myPid());
          System.exit(10);
        }
      }
      SafeModeController.handleCrash(throwable, CrashType.JVM_CRASH);
    }

    if (handler != null) {
      handler.uncaughtException(thread, throwable);
    }
  }
}
