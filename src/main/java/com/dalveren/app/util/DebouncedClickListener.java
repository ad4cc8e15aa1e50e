/*
 * Wraps a click listener so that each click runs the delegate and then disables a given view for a
 * fixed number of milliseconds. This blocks repeat taps until a posted task re-enables the view.
 */
package com.dalveren.app.util;

import android.os.Looper;
import android.view.View;

import com.dalveren.monitor.trace.TraceLogger;

public final class DebouncedClickListener implements View.OnClickListener {

    public final int delayMillis;
    public final View.OnClickListener delegate;
    public final View view;

    public DebouncedClickListener(View.OnClickListener onClickListener, View view, int delayMillis) {
        this.delegate = onClickListener;
        this.view = view;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onClick(View clicked) {
        this.delegate.onClick(clicked);
        // The delegate runs before the view is disabled, so it still sees the view enabled; with a
        // delay of 500 the view becomes clickable again about 500 ms later.
        this.view.setEnabled(false);
        this.view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceLogger.begin("run", "com/dalveren/app/util/UIUtil$1$1", "runnable");
                }
                DebouncedClickListener.this.view.setEnabled(true);
                if (onMainThread) {
                    TraceLogger.end("run", "com/dalveren/app/util/UIUtil$1$1", "runnable");
                }
            }
        }, this.delayMillis);
    }
}
