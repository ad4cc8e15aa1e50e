/*
 * Picks one of three follow-ups on the a_2 it holds. The choice depends on that object's flag n
 * and on whether i_2.zza() returns null. g queues this runnable on manager.h after its progress
 * steps, and the lists and byte total pass through unchanged.
 */
package com.google.android.play.core.splitinstall.testing;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

import java.util.List;

/**
 * Continues an install: reports error -6 if the manager's flag is set, otherwise goes on through
 * the installer when one is available.
 */
public final class e implements Runnable {

  public final a_2 a;
  public final List b;
  public final List c_4;
  public final List d;
  public final long e;

  public e(
      a_2 manager,
      List intents,
      List moduleNames,
      List listeners,
      long totalBytes) {
    this.a = manager;
    this.b = intents;
    this.c_4 = moduleNames;
    this.d = listeners;
    this.e = totalBytes;
  }

  @Override
  public final void run() {
    // Tracing is paired: begin and end run only when the thread is the main looper's thread.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      TraceLogger.begin("run", "com/google/android/play/core/splitinstall/testing/zzd", "runnable");
    }
    a_2 manager = a;
    List intents = b;
    List moduleNames = c_4;
    List listeners = d;
    long totalBytes = e;
    // A set flag wins over everything else. The call passes 6 and -6 with all other values null,
    // so the lists and byte total are dropped.
    if (manager.n.get()) {
      manager.o(6, -6, null, null, null, null, null);
    } else {
      // A non-null result goes to m with false as its last argument. k.zzc makes the same call
      // with true.
      Object installer = manager.i_2.zza();
      if (installer != null) {
        manager.m(intents, moduleNames, listeners, totalBytes, false);
      } else {
        // This path gets no intents, only the module names, listeners and total.
        manager.n(moduleNames, listeners, totalBytes);
      }
    }
    if (Looper.getMainLooper() == Looper.myLooper()) {
      TraceLogger.end("run", "com/google/android/play/core/splitinstall/testing/zzd", "runnable");
      return;
    }
  }
}
