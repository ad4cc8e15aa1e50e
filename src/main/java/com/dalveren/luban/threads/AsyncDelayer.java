/*
 * Owns one process-wide HandlerThread built in the class initializer: it applies the androidx fix
 * when enabled, then starts the thread and binds handler to its Looper, so posted work runs
 * serially on that thread.
 */
package com.dalveren.luban.threads;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;

import org.jetbrains.annotations.NotNull;

public final class AsyncDelayer {
  @NotNull
  public static final AsyncDelayer instance;
  @NotNull
  public static final Handler handler;

  static {
    instance = new AsyncDelayer();
    HandlerThread handlerThread = new HandlerThread("LuBanAsyncDelayer");
    // If the fix throws, the error is reported as non-fatal and the thread still starts.
    try {
      // apply the androidx thread fix when it is enabled
      if (AndroidxFixer.isEnabled()) {
        AndroidxFixer.apply(handlerThread);
      }
    } catch (Throwable it) {
      LuBanMgr.getNonFatalTracker().reportException(it);
    }

    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
  }
}
