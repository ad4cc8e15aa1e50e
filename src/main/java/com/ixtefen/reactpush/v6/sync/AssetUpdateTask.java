/*
 * Waits on a CountDownLatch until asset work has counted it down, then commits the updater's
 * pending manifest, reports the outcome and notifies the listener. The completedCount and errors
 * it reads are shared with other threads through AtomicInteger and StringBuffer. Tracing is
 * wrapped around the run only when it executes on the main looper.
 */
package com.ixtefen.reactpush.v6.sync;

import android.os.Looper;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.track.TrackReporter;
import com.ixtefen.reactpush.v2.update.UpdateListener;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All fields are public final and set once, in the constructor.
 */
public final class AssetUpdateTask implements Runnable {
  public final ManifestUpdaterV6 updater;
  public final CountDownLatch latch;
  public final int totalCount;
  public final AtomicInteger completedCount;
  public final StringBuffer errors;
  public final UpdateListener listener;

  public AssetUpdateTask(ManifestUpdaterV6 updater,
      CountDownLatch latch, int totalCount, AtomicInteger completedCount, StringBuffer errors,
      UpdateListener listener) {
    this.updater = updater;
    this.latch = latch;
    this.totalCount = totalCount;
    this.completedCount = completedCount;
    this.errors = errors;
    this.listener = listener;
  }

  @Override
  public void run() {
    // trace only when running on the main thread
    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (isMainThread) {
      TraceLogger.begin("run", "com/ixtefen/reactpush/v6/sync/ManifestUpdaterV6$updateAssets$2",
          "runnable");
    }

    try {
      ReactPush.logger.info("Updating assets: " + latch.getCount() + " in total");
      // An interrupt is only logged, and the steps below still run.
      latch.await();
    } catch (InterruptedException e) {
      ReactPush.logger.error(e);
    }

    // The pending manifest is committed whatever the failure count is.
    updater.store.setManifest(updater.pendingManifest);

    try {
      // For example, totalCount 10 with completedCount 7 gives 3 failures.
      int failedCount = totalCount - completedCount.get();
      if (failedCount == 0) {
        TrackReporter.report(ReactPush.nativeHomePage, 0, null, 7);
      } else {
        // An empty error buffer gives the generic -50 report; otherwise -51 is reported with the
        // collected error text.
        boolean isOther = errors.length() == 0;
        if (isOther) {
          TrackReporter.report(ReactPush.nativeHomePage, -50, "Download Assets Error", 4);
        } else {
          ReactPush.nativeHomePage.reportFailure(-51, "Download Assets Network Error", errors.toString());
        }
      }
    } catch (Exception e){
      ReactPush.logger.error(e);
    }

    // With 10 total and 7 completed, the listener receives onUpdate(7, 3).
    final int displayProgress = completedCount.get();
    final int displayTotal = totalCount - completedCount.get();

    listener.onUpdate(displayProgress, displayTotal);

    if (isMainThread) {
      TraceLogger.end("run", "com/ixtefen/reactpush/v6/sync/ManifestUpdaterV6$updateAssets$2",
          "runnable");
    }
  }
}
