package com.ixbevo.merge_common.ui.loading

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renreren.common.ui.indexablerv.ArgDispatchRunnable

class LoadingHelper(@JvmField val mActivity: Activity) {
    @JvmField
    var isHidden: Boolean = true
    @JvmField
    var container: LinearLayout? = null
    @JvmField
    var contentView: View? = null
    @JvmField
    var loadingView: SppLoadingView? = null

    /**
     * isHidden makes repeated hide or show calls no-ops. Hiding only sets contentView to GONE.
     */
    fun hide() {
        if (isHidden) {
            return
        }
        isHidden = true
        contentView?.visibility = View.GONE
    }

    /**
     * Shows [message] in the loading view's text layout in place of the spinner. Before the first
     * show has inflated the view there is nothing to set.
     */
    fun setMessage(message: String?) {
        val view = contentView ?: return
        (view.findViewById<View>(com.facebook.R.id.title) as TextView?)?.text = message
        loadingView?.visibility = View.GONE
        container?.visibility = View.VISIBLE
    }

    fun show(content: String?) {
        if (!isHidden) {
            return
        }
        isHidden = false
        // isHidden flips at once while display waits 400 ms on the main thread, so a second show()
        // in that window is ignored.
        Handler(Looper.getMainLooper()).postDelayed(ArgDispatchRunnable(this, content, 13), 400)
    }
}
