/*
 * Counts an InfoDialog down once per second. Each run formats the remaining seconds through the
 * dialog, writes the result into the TextView using the given format, and posts itself on that
 * view again one second later. It stops early if the dialog has no context or the formatted text
 * is empty. Trace begin and end calls bracket a run only on the main thread.
 */
package com.dalveren.dalnezo.livenesscheck.ui;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalveren.monitor.trace.TraceLogger;

public final class CountdownTask implements Runnable {
    public final InfoDialog dialog;
    public final String format;
    public final TextView textView;
    public long remainingSeconds;

    public CountdownTask(InfoDialog infoDialog, long countdownSeconds, TextView tv, String format) {
        this.dialog = infoDialog;
        // Starts one below the total because InfoDialog.onCreate already shows the full value
        // before posting this task; for example, 5 gives 4, and 0 or 1 clamp to 0.
        this.remainingSeconds = Math.max(0L, countdownSeconds - 1L);
        this.textView = tv;
        this.format = format;
    }

    @Override
    public final void run() {
        boolean uiThread = Looper.getMainLooper() == Looper.myLooper();
        if (uiThread) TraceLogger.begin("run", "com/dalveren/dalnezo/livenesscheck/ui/CtrlInfoDialog$3", "runnable");
        if (dialog.getContext() == null) {
            if (uiThread) TraceLogger.end("run", "com/dalveren/dalnezo/livenesscheck/ui/CtrlInfoDialog$3", "runnable");
            return;
        }
        String format = dialog.formatRemaining(remainingSeconds--);
        if (TextUtils.isEmpty(format)) {
            if (uiThread) TraceLogger.end("run", "com/dalveren/dalnezo/livenesscheck/ui/CtrlInfoDialog$3", "runnable");
            return;
        }
        textView.setText(String.format(this.format, format));
        // Showing 0 leaves the post-decrement at -1, so the task posts nothing further.
        if (remainingSeconds < 0) {
            if (uiThread) TraceLogger.end("run", "com/dalveren/dalnezo/livenesscheck/ui/CtrlInfoDialog$3", "runnable");
            return;
        }
        textView.postDelayed(this, 1000);
        if (uiThread) TraceLogger.end("run", "com/dalveren/dalnezo/livenesscheck/ui/CtrlInfoDialog$3", "runnable");
    }
}
