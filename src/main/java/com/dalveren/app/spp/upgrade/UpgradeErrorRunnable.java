/*
 * Main-thread half of a failed upgrade check. It clears the manager's isChecking flag and logs the
 * error code, message and detail joined by single spaces, the same text UpgradeCheckCallback
 * writes when it is already on the main thread.
 */
package com.dalveren.app.spp.upgrade;

import android.os.Looper;

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.monitor.trace.TraceLogger;

public final class UpgradeErrorRunnable implements Runnable {
  public final UpgradeDialogManager upgradeManager;
  public final int code;
  public final String message;
  public final String detail;

  public UpgradeErrorRunnable(UpgradeDialogManager upgradeDialogManager, int code, String message,
      String detail) {
    this.upgradeManager = upgradeDialogManager;
    this.code = code;
    this.message = message;
    this.detail = detail;
  }

  @Override
  public final void run() {
    boolean onMainThread;
    if (Looper.getMainLooper() == Looper.myLooper()) {
      onMainThread = true;
    } else {
      onMainThread = false;
    }
    if (onMainThread) {
      TraceLogger.enter("run",
          "com/dalveren/app/spp/upgrade/AppForceUpgradeManager$sendCheckRequest$1$onError$$inlined$runOnMainThread$1",
          "runnable");
    }
    // Cleared before logging, so a failed request still lets the manager start another check.
    this.upgradeManager.isChecking = false;
    // For code 500, message "timeout" and detail "x", the logged text ends in "error 500 timeout
    // x"; a null message or detail appears as "null".
    SpLoggerHelper.log(SpLoggerHelper.TAG,
        new StringBuilder("AppUpgradeManager - checkAppForceUpgrade error ").append(
                this.code)
            .append(' ')
            .append(this.message)
            .append(' ')
            .append(this.detail)
            .toString(),
        null, 6);
    if (onMainThread) {
      TraceLogger.exit("run",
          "com/dalveren/app/spp/upgrade/AppForceUpgradeManager$sendCheckRequest$1$onError$$inlined$runOnMainThread$1",
          "runnable");
    }
  }
}
