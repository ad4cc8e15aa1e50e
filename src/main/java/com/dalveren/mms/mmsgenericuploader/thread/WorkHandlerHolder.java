/*
 * Gives every caller one shared background thread and its Handler. The holder is created lazily
 * with double-checked locking on a volatile field, and the synchronized getHandler starts the
 * thread only on first use.
 */
package com.dalveren.mms.mmsgenericuploader.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;

public final class WorkHandlerHolder {

  public static volatile WorkHandlerHolder instance = null;

  public final HandlerThread handlerThread;
  public Handler handler;

  public WorkHandlerHolder() {
    handlerThread = new HandlerThread("mms-upload-work-handler-thread");
  }

  public static WorkHandlerHolder getInstance() {
    if (instance == null) {
      synchronized (WorkHandlerHolder.class) {
        if (instance == null) {
          instance = new WorkHandlerHolder();
        }
      }
    }
    return instance;
  }

  /**
   * A failing pre-start hook is only reported as non-fatal, and the thread still starts. The
   * thread must be started before its looper can back the Handler.
   */
  public final synchronized Handler getHandler() {
    if (handler == null) {
      try {
        if (AndroidxFixer.isEnabled()) {
          AndroidxFixer.preStart(handlerThread);
        }
      } catch (Throwable e) {
        LuBanMgr.getNonFatalTracker().reportException(e);
      }
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
    }
    return handler;
  }
}
