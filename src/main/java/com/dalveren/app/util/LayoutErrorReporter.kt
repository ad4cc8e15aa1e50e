/*
 * Reports a ConstraintLayout layout error as a non-fatal exception, tagged with the chain of views
 * from the failing layout up to the root.
 */
package com.dalveren.app.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.LayoutErrorListener
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication

class LayoutErrorReporter : LayoutErrorListener {
    private var hasReported = false

    override fun onLayoutError(view: ConstraintLayout, ex: Exception) {
        // Only the first error per reporter instance is sent and later ones are dropped. If
        // building the path or reporting with it throws, the bare exception is reported instead.
        if (!hasReported) {
            hasReported = true
            try {
                LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(ex, buildViewPath(view))
            } catch (t: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(ex)
            }
        }

    }

    fun buildViewPath(v: View?): String {
        val stringBuilder = StringBuilder("View link: ")
        var view = v
        while (view != null) {
            val viewInfo = try {
                ShopeeApplication.getInstance().resources.getResourceName(view.id)
            } catch (t: Throwable) {
                // A view without a resource name, such as one with no id, shows its numeric id,
                // e.g. [FrameLayout--1].
                view.id
            }
            stringBuilder.append("[").append(view.javaClass.simpleName).append('-')
                .append(viewInfo).append("]<")
            val viewParent = view.parent
            view = if (viewParent != null && viewParent is View) {
                viewParent as View?
            } else {
                null
            }
        }
        return stringBuilder.toString()
    }
}
