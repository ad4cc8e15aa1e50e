/*
 * Runs on manager.h and reports progress in up to three rounds. Each round raises the downloaded
 * count, calls o with 2 and the new counts, sleeps, then reads j(). If the state's h() is 6, 7 or
 * 9, it stops. Otherwise it queues e with the same lists and total. j.java queues this runnable.
 */
package com.google.android.play.core.splitinstall.testing;

import android.os.Looper;
import android.os.SystemClock;

import com.google.android.play.core.splitinstall.d;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.List;

/**
 * Reports download progress in three steps and hands off to {@link e} unless the session reaches
 * state 6, 7 or 9 first.
 */
public final class g implements Runnable {

  public final a_2 a;
  public final long b;
  public final List c_4;
  public final List d;
  public final List e;

  public g(a_2 manager, long totalBytes, List intents, List moduleNames, List listeners) {
    this.a = manager;
    this.b = totalBytes;
    this.c_4 = intents;
    this.d = moduleNames;
    this.e = listeners;
  }

  @Override
  public final void run() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      TraceLogger.begin("run", "com/google/android/play/core/splitinstall/testing/zzi", "runnable");
    }
    a_2 manager = a;
    long totalBytes = b;
    List intents = c_4;
    List moduleNames = d;
    List listeners = e;
    long downloadedBytes = 0L;

    boolean didFinish = false;
    for (int i = 0; i < 3; i++) {
      // Integer division means the total may never be reached. For a total of 10, the steps give
      // 3, 6 and 9. For a total of 2, each step adds 0. The min cap only matters if a third rounds
      // up past the total.
      downloadedBytes = Math.min(totalBytes, totalBytes / 3L + downloadedBytes);
      manager.o(2, 0, downloadedBytes, totalBytes, null, null, null);
      // SystemClock.sleep waits a_2.o milliseconds and ignores interrupts.
      SystemClock.sleep(a_2.o);
      d state = manager.j();
      if (state.h() == 9 || state.h() == 7 || state.h() == 6) {
        didFinish = true;
        break;
      }
    }
    // The flag is needed so that a break skips the handoff to e.
    if (!didFinish) {
      ExecutorProxy.execute(
          manager.h, new e(manager, intents, moduleNames, listeners, totalBytes));
    }
    if (Looper.getMainLooper() == Looper.myLooper()) {
      TraceLogger.end("run", "com/google/android/play/core/splitinstall/testing/zzi", "runnable");
      return;
    }
  }
}
