/*
 * Dismisses a popup window that is held only through a weak reference, so a pending dismiss does
 * not keep the window alive. An exception during dismiss is logged rather than thrown. The
 * reference is cleared afterwards, so a second run does nothing. Trace begin and end markers wrap
 * the work only when it runs on the main thread.
 */
package com.dalveren.app.ui.home.native_home.toast;

import android.os.Looper;
import android.widget.PopupWindow;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sdk.util.SdkUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class DismissRunnable implements Runnable {
    public WeakReference<PopupWindow> popupWindow;

    public DismissRunnable(@NotNull PopupWindow popupWindow2) {
        this.popupWindow = new WeakReference<>(popupWindow2);
    }

    @Override
    public final void run() {
        // Trace only when running on the main thread
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/app/ui/home/native_home/toast/TopPopupToast$Companion$DismissRunnable", "runnable");
        }
        try {
            WeakReference<PopupWindow> weakReference = this.popupWindow;
            if (weakReference != null) {
                PopupWindow popupWindow2 = weakReference.get();
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            }
        } catch (Exception e) {
            SdkUtil.logErrorPrefixedThrowable("SppDynamic_TopPopupToast", "DismissRunnable.run, failed", e);
        }
        // Cleared after the attempt whether or not dismiss succeeded or the window was already
        // collected, which makes repeat runs no-ops.
        this.popupWindow = null;
        if (isMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/app/ui/home/native_home/toast/TopPopupToast$Companion$DismissRunnable", "runnable");
        }
    }
}
