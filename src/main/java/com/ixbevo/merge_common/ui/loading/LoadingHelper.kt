package com.ixbevo.merge_common.ui.loading

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.renreren.common.ui.indexablerv.DispatchRunnable2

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

    fun show(content: String?) {
        if (!isHidden) {
            return
        }
        isHidden = false
        // isHidden flips at once while display waits 400 ms on the main thread, so a second show()
        // in that window is ignored.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable2(this, content, 13), 400)
    }
}
