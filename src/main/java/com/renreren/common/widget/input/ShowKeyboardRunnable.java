/*
 * Asks the InputMethodManager to show the soft keyboard for the view given at construction, and
 * does nothing when no manager is available. Trace begin and end markers are written only on the
 * main thread, and each branch writes its own end so every begin is closed.
 */
package com.renreren.common.widget.input;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalveren.monitor.trace.TraceLogger;

public final class ShowKeyboardRunnable implements Runnable {
    public final View view;

    @Override
    public final void run() {
        // Looper.myLooper() is null on a thread without a looper, so such threads count as off the
        // main thread.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/renreren/common/widget/input/BBKeyboard$1", "runnable");
        }

        InputMethodManager imm = (InputMethodManager) androidx.cardview.AppHolder.getApplication().getSystemService("input_method");
        if (imm == null) {
            if (onMainThread) {
                TraceLogger.end("run", "com/renreren/common/widget/input/BBKeyboard$1", "runnable");
            }

        } else {
            imm.showSoftInput(this.view, 1);
            if (onMainThread) {
                TraceLogger.end("run", "com/renreren/common/widget/input/BBKeyboard$1", "runnable");
            }

        }
    }

    public ShowKeyboardRunnable(View view) {
        this.view = view;
    }
}
