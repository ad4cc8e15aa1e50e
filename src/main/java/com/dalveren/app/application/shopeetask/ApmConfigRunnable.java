/*
 * Initializes LuBanMgr with the application and is handed by ApmConfigTask to the IO pool. Trace
 * begin and end wrap the work only when it runs on the main thread, since a pool thread's myLooper
 * differs from the main looper.
 */
package com.dalveren.app.application.shopeetask;

import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.monitor.trace.TraceLogger;

public final class ApmConfigRunnable implements Runnable {
  @Override
  public void run() {
    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (isMainThread) {
      TraceLogger.traceBegin("run", "com/dalveren/app/application/shopeetask/ShopeeApmConfigTask$1",
          "runnable");
    }
    Thread.currentThread().getName();
    LuBanMgr.initApplication(ShopeeApplication.getInstance());
    if (isMainThread) {
      TraceLogger.traceEnd("run", "com/dalveren/app/application/shopeetask/ShopeeApmConfigTask$1",
          "runnable");
    }
  }
}
