/*
 * Runs LaunchManager.launchStage for one StartupStage once it reaches the main thread.
 * ProviderLaunchTask posts it to the main handler when the task is not already on that thread.
 */
package com.dalveren.app.startup;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

public final class ProviderLaunchRunnable implements java.lang.Runnable {

  public final StartupStage stage;

  public ProviderLaunchRunnable(StartupStage stage) {
    this.stage = stage;
  }

  @Override
  public final void run() {
    boolean onMainThread;
    if (Looper.getMainLooper() == Looper.myLooper()) {
      onMainThread = true;
    } else {
      onMainThread = false;
    }
    // Trace enter and exit are recorded only on the main looper, and always as a pair.
    if (onMainThread) {
      TraceLogger.enter("run", "com/dalveren/app/startup/ProviderLaunchManager$launch$lambda-1$$inlined$runOnMainThread$1", "runnable");
    }
    LaunchManager.INSTANCE.launchStage(stage);
    if (onMainThread) {
      TraceLogger.exit("run", "com/dalveren/app/startup/ProviderLaunchManager$launch$lambda-1$$inlined$runOnMainThread$1", "runnable");
    }
  }

}
