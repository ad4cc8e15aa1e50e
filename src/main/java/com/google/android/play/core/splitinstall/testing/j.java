/*
 * Turns a list of APK files into VIEW intents and module names, then starts progress reporting.
 * Each file gives a Uri, a MIME type looked up through the manager's content resolver, and extras
 * derived from a0.n(file). The intent list and name list stay in file order. If manager.j()
 * returns a state, g is queued on manager.h with that state's i() as the total. If j() returns
 * null, nothing is queued.
 */
package com.google.android.play.core.splitinstall.testing;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.biometric.a0;

import com.google.android.play.core.splitinstall.d;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.monitor.trace.TraceLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Builds an install intent for each APK file and starts polling the install. */
public final class j implements Runnable {

  public final a_2 a;
  public final List b;
  public final List c_4;

  public j(a_2 manager, List apkFiles, List listeners) {
    this.a = manager;
    this.b = apkFiles;
    this.c_4 = listeners;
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
      TraceLogger.begin("run", "com/google/android/play/core/splitinstall/testing/zzm", "runnable");
    }
    a_2 manager = a;
    List apkFiles = b;
    List listeners = c_4;

    ArrayList intentList = new ArrayList();
    ArrayList moduleNameList = new ArrayList();

    for (File file : (List<File>) apkFiles) {
      String moduleName = a0.n(file);
      Uri uri = Uri.fromFile(file);
      Intent intent2 = new Intent("android.intent.action.VIEW");
      intent2.setDataAndType(uri, manager.b_5.getContentResolver().getType(uri));
      // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
      // file Uri.
      intent2.addFlags(1);
      // module_name carries the name after a_2.l. split_id keeps the raw result of a0.n.
      intent2.putExtra("module_name", a_2.l(moduleName));
      intent2.putExtra("split_id", moduleName);
      intentList.add(intent2);
      // a0.n is called again here instead of reusing moduleName. Both lists depend on it giving
      // the same result for the same file.
      moduleNameList.add(a_2.l(a0.n(file)));
    }
    d sessionState = manager.j();
    if (sessionState != null) {
      long totalBytes = sessionState.i();
      ExecutorProxy.execute(
          manager.h,
          new g(manager, totalBytes, intentList, moduleNameList, listeners));
    }
    // The end check is made again at this point instead of reusing onMainThread.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      return;
    }
    TraceLogger.end("run", "com/google/android/play/core/splitinstall/testing/zzm", "runnable");
  }
}
