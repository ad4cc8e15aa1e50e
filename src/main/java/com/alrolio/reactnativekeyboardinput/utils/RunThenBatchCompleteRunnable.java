/*
 * Wraps a task so that UiThreadUtils.BATCH_COMPLETE_CALLBACK is queued on the React context's
 * native-modules thread once the task returns normally. If the task throws, that queuing step is
 * skipped and the throwable is not passed to the caller.
 */
package com.alrolio.reactnativekeyboardinput.utils;

import android.os.Looper;

import common.FlowRegistry;

import com.dalveren.monitor.trace.TraceLogger;

public final class RunThenBatchCompleteRunnable implements Runnable {

  public final Runnable task;

  public RunThenBatchCompleteRunnable(Runnable originalRunnable) {
    task = originalRunnable;
  }

  @Override
  public void run() {
    // traced only when running on the main thread
    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
    // The same flag gates both begin and end, so the trace markers stay paired even when the task
    // throws.
    if (onMainThread) {
      TraceLogger.beginTrace("run", "com/alrolio/reactnativekeyboardinput/utils/RuntimeUtils$2", "runnable");
    }
    try {
      task.run();
      FlowRegistry.reactContext.runOnNativeModulesQueueThread(UiThreadUtils.BATCH_COMPLETE_CALLBACK);
    } catch (Throwable ignored) {
    }
    if (onMainThread) {
      TraceLogger.endTrace("run", "com/alrolio/reactnativekeyboardinput/utils/RuntimeUtils$2", "runnable");
    }
  }
}
