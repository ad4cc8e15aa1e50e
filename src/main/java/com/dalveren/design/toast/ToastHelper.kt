package com.dalveren.design.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dalveren.design.toast.view.ContentToastView
import com.dalveren.design.toast.view.DialogToastView
import com.dalveren.design.toast.view.ToastView
import java.lang.ref.WeakReference
import java.util.ArrayDeque

/**
 * Shows the design toasts one at a time over the resumed activity, in the order they were asked
 * for. A toast waits while no activity is resumed; leaving the activity takes its toast away. The
 * lifecycle callbacks must be registered on the application for any toast to show.
 */
object ToastHelper {

    /** With DIALOG every toast is shown in a dialog; otherwise the request's own parent is used. */
    @JvmStatic
    @Volatile
    var toastViewType: ToastParent = ToastParent.ROOT_CONTENT

    @JvmStatic
    @Volatile
    var state: ToastState = ToastState.NOT_SHOWING
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pending = ArrayDeque<ToastRequest>()
    private var current: ToastView? = null
    private var hideTask: Runnable? = null
    private var resumed: WeakReference<Activity>? = null

    @JvmField
    val lifecycleCallbacks: Lazy<Application.ActivityLifecycleCallbacks> = lazy {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = WeakReference(activity)
                showNext()
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumed?.get() === activity) {
                    dismiss()
                    resumed = null
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
    }

    /** Queues [request]; it shows once the toasts before it are gone. */
    fun show(request: ToastRequest) {
        runOnMain {
            pending.add(request)
            showNext()
        }
    }

    /** Takes the showing toast away now; waiting toasts follow. */
    fun dismiss() {
        runOnMain {
            hideTask?.let { mainHandler.removeCallbacks(it) }
            hideTask = null
            current?.dismiss()
            current = null
            state = ToastState.NOT_SHOWING
        }
    }

    private fun showNext() {
        if (state == ToastState.SHOWING) {
            return
        }
        val activity = resumed?.get() ?: return
        val request = pending.poll() ?: return
        val onDone: (Long) -> Unit = {
            current = null
            hideTask = null
            state = ToastState.NOT_SHOWING
            showNext()
        }
        val dialog = toastViewType == ToastParent.DIALOG || request.parent == ToastParent.DIALOG
        val view = if (dialog) DialogToastView(request, onDone) else ContentToastView(request, onDone)
        if (view.show(activity) == null) {
            showNext()
            return
        }
        current = view
        state = ToastState.SHOWING
        val task = view.StartAwareRunnable(request.durationMillis)
        hideTask = task
        mainHandler.postDelayed(task, request.durationMillis)
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
