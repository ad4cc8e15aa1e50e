/*
 * Shows a toast by adding a view built by the request's contentViewFactory directly into the
 * activity's content frame, and removes that view again on dismiss.
 */
package com.dalveren.design.toast.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalveren.design.toast.ToastRequest

internal class ContentToastView(
        toastRequest: ToastRequest,
        onDurationComplete: (delayMillis: Long) -> Unit
) : ToastView(toastRequest, onDurationComplete) {

    private var view: View? = null
    private var container: ViewGroup? = null

    override fun show(activity: Activity): View {
        container = activity.findViewById(android.R.id.content)
        val view = toastRequest.run {
            contentViewFactory(activity, type, message)
        }
        this.view = view
        // The !! assumes the activity has an android.R.id.content view; if findViewById returns
        // null, this line throws before the view is added.
        container!!.addView(view)
        return view
    }

    override fun dismiss() {
        try {
            container?.run {
                view?.let { removeView(it) }
            }
            view = null
            container = null
        } catch (ex: Exception) {
            // ignored
        }
    }

}
