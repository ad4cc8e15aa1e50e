/*
 * Shows a TopPopupToast with the stored activity, anchor view and message for a fixed 5000 ms, for
 * callers that post it to the main handler from another thread. Trace markers are written only
 * when it runs on the main thread.
 */
package com.dalveren.app.ui.home.native_home.toast;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalveren.monitor.trace.TraceLogger;

public final class ShowToastOnMainRunnable implements Runnable {
    public final Activity $activity;
    public final View $anchorView;
    public final String $message;
    public final long $durationMs;

    public ShowToastOnMainRunnable(Activity activity, View view, String str) {
        this.$activity = activity;
        this.$anchorView = view;
        this.$message = str;
        // Duration is fixed at 5000 ms, the same value ErrorResponseTask passes on its direct
        // main-thread path.
        this.$durationMs = 5000L;
    }

    @Override
    public final void run() {
        // Trace only when running on the main thread
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/app/ui/home/native_home/toast/TopPopupToast$Companion$showInternetErrorToast$$inlined$runOnMainThread$1",
                    "runnable");
        }
        new TopPopupToast().show(this.$activity, this.$anchorView, this.$message, this.$durationMs);
        if (isMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/app/ui/home/native_home/toast/TopPopupToast$Companion$showInternetErrorToast$$inlined$runOnMainThread$1",
                    "runnable");
        }
    }
}
