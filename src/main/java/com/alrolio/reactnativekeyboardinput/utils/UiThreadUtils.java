/*
 * Posts work through the shared FlowRegistry.reactContext. One method queues a runnable on the UI
 * queue thread; the shared callback tells UIManagerModule that a batch is complete.
 * RunThenBatchCompleteRunnable queues this callback after its own task finishes.
 */
package com.alrolio.reactnativekeyboardinput.utils;

import android.os.Looper;

import common.FlowRegistry;

import com.facebook.react.uimanager.UIManagerModule;
import com.dalveren.monitor.trace.TraceLogger;

public final class UiThreadUtils {

  public static void postToUiQueue(Runnable runnable) {
    try {
      // Any throwable from posting is discarded, including the one raised when reactContext is
      // unset, so the runnable may not run at all.
      FlowRegistry.reactContext.runOnUiQueueThread(runnable);
    } catch (Throwable ignored) {
    }
  }

  public static final Runnable BATCH_COMPLETE_CALLBACK = new Runnable() {
    @Override
    public void run() {
      // traced only when running on the main thread
      boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
      if (onMainThread) {
        TraceLogger.beginTrace("run", "com/alrolio/reactnativekeyboardinput/utils/RuntimeUtils$1", "runnable");
      }
      try {
        //noinspection ConstantConditions
        FlowRegistry.reactContext.getNativeModule(UIManagerModule.class).onBatchComplete();
      } catch (Throwable ignored) {
      }
      if (onMainThread) {
        TraceLogger.endTrace("run", "com/alrolio/reactnativekeyboardinput/utils/RuntimeUtils$1", "runnable");
      }
    }
  };
}
