/*
 * Shows a toast as an AlertDialog whose window is transparent, not dimmed and ignores focus and
 * touches. The content view therefore floats over the activity without blocking its input.
 */
package com.dalveren.design.toast.view

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import com.dalveren.design.toast.ToastRequest

internal class DialogToastView(
        toastRequest: ToastRequest,
        onDurationComplete: (delayMillis: Long) -> Unit
) : ToastView(toastRequest, onDurationComplete) {

    private var dialog: AlertDialog? = null

    /**
     * Any exception while building or showing the dialog yields null instead of the view, so
     * callers get null rather than a thrown error.
     */
    override fun show(activity: Activity): View? = try {
        val view = toastRequest.run {
            contentViewFactory(activity, type, message)
        }
        dialog = AlertDialog.Builder(activity)
                .setView(view)
                .create()
                .also {
                    it.window?.run {
                        setBackgroundDrawable(
                                ColorDrawable(Color.TRANSPARENT)
                        )
                        // Clearing the dim flag and adding not-focusable and not-touchable lets
                        // focus and touches go to the window underneath while the toast is
                        // visible.
                        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        addFlags(
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }
                    it.show()
                }
        view
    } catch (ex: Exception) {
        null
    }

    override fun dismiss() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (ex: Exception) {
            // ignored
        }
    }
}
