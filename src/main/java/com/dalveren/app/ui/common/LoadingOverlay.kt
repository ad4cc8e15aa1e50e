/*
 * Shows and removes a centered loading spinner by adding it directly to the activity's content
 * frame. showLoadingView builds the spinner, adds it and returns it, and the caller must keep that
 * view to pass to removeLoadingView later.
 */
package com.dalveren.app.ui.common

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixbevo.merge_common.ui.loading.SppLoadingView

class LoadingOverlay {
    companion object {
        @JvmStatic
        fun showLoadingView(activity: Activity): View {
            val loadingView = LoadingOverlay().createLoadingView(activity)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            // The spinner is added only when the content root is a FrameLayout; otherwise it is
            // still returned but never attached.
            activity.findViewById<View>(android.R.id.content).also {
                if (it is FrameLayout) {
                    it.addView(loadingView, params)
                }
            }
            return loadingView
        }

        @JvmStatic
        fun removeLoadingView(activity: Activity, loadingView: View?) {
            activity.findViewById<View>(android.R.id.content).also {
                if (it is FrameLayout) {
                    it.removeView(loadingView)
                }
            }
        }
    }

    fun createLoadingView(context: Context): View =
        SppLoadingView(context)
}
