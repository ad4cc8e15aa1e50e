/*
 * Defines the common contract for toast presenters: a subclass shows a view for a ToastRequest and
 * later dismisses it. StartAwareRunnable, when run, dismisses the toast and then passes its
 * delayMillis to onDurationComplete.
 */
package com.dalveren.design.toast.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalveren.design.toast.ToastRequest
import com.dalveren.monitor.trace.TraceLogger

internal abstract class ToastView(
        var toastRequest: ToastRequest,
        var onDurationComplete: (delayMillis: Long) -> Unit
) {

    abstract fun show(activity: Activity): View?

    abstract fun dismiss()

    inner class StartAwareRunnable(
            private val delayMillis: Long
    ) : Runnable {

        override fun run() {
            // Only runs on the main thread are traced
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.begin(
                        "run",
                        "com/dalveren/design/toast/view/ToastView\$StartAwareRunnable",
                        "runnable"
                )
            }
            // Dismissal happens before the callback, so onDurationComplete sees the toast already
            // removed. Because isMainThread is computed once, every begin is matched by an end on
            // the same thread.
            dismiss()
            onDurationComplete(delayMillis)
            if (isMainThread) {
                TraceLogger.end(
                        "run",
                        "com/dalveren/design/toast/view/ToastView\$StartAwareRunnable",
                        "runnable"
                )
            }
        }

    }
}
