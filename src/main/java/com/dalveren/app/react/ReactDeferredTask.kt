/*
 * Wraps one of two deferred jobs in a Runnable, chosen by the constructor and recorded in type.
 * The fields are stored as Any, and run casts them back according to type. Type 0 attaches a
 * ReactRootView, hidden, to the activity's container and records its key in
 * ReactPreloadRegistry.pendingRootViews. Type 1 reports download result 2 to a listener and to a
 * dispatcher.
 */
package com.dalveren.app.react

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.ReactRootView
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.ccms.net.DownloadDispatcher
import com.dalveren.ccms.net.DownloadListener
import com.dalveren.ccms.util.CcmsLogger

class ReactDeferredTask : Runnable {
    @JvmField
    val type: Int
    @JvmField
    val target: Any
    @JvmField
    val host: Any
    @JvmField
    val payload: Any
    @JvmField
    val tag: String

    constructor(view: ReactRootView, activity: Activity, params: FrameLayout.LayoutParams, key: String) {
        type = 0
        target = view
        host = activity
        payload = params
        tag = key
    }

    /**
     * Here tag holds the name and payload holds the URL string.
     */
    constructor(l: DownloadListener, dispatcher: DownloadDispatcher, name: String, t: String) {
        type = 1
        target = l
        host = dispatcher
        tag = name
        payload = t
    }

    override fun run() {
        when (type) {
            0 -> {
                val rootView = target as ReactRootView
                val activity = host as Activity
                val layoutParams = payload as FrameLayout.LayoutParams

                // The root view is attached hidden.
                rootView.visibility = View.INVISIBLE

                // For any other activity type the view is not attached, but its key is still
                // recorded below.
                if (activity is ReactActivity2) {
                    activity.reactContainer.addView(rootView, layoutParams)
                } else if (activity is HomeActivity_) {
                    activity.homeView?.addView(rootView, layoutParams)
                }

                // Keys are grouped per activity instance by hashCode, and the list is created on
                // the first entry for that activity.
                val key = activity.hashCode()

                val list = ReactPreloadRegistry.pendingRootViews
                if (list[key] == null) {
                    list[key] = ArrayList()
                }

                list[key]?.add(tag)
            }
            else -> {
                val listener = target as DownloadListener
                val dispatcher = host as DownloadDispatcher
                val name = tag
                val t = payload as String
                // Result 2 is sent with an empty message, and the log line records a successful
                // download with a failed rename.
                listener.onResult(2, "")
                dispatcher.reportDownloadResult(name, t, 2)
                CcmsLogger.info("CcmsFileDownload", "download url is $t success , rename file failed")
            }
        }
    }
}
