/*
 * Lazily inflates a ViewStub the first time content is shown, then toggles the inflated view and
 * the stub together between visible and gone.
 */
package com.dalveren.app.ui.auth2.otp.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.beeasy.renreren.R

class OtpContentStub(val viewStub: ViewStub) {

    var contentView: View? = null
    var contentText: TextView? = null

    /**
     * contentView doubles as the inflated flag, since a ViewStub can be inflated only once.
     */
    fun ensureInflated() {
        if (contentView == null) {
            val inflated = viewStub.inflate()
            contentView = inflated
            contentText = inflated.findViewById(R.id.tvContent)
        }
    }

    fun setContentVisible(visible: Boolean) {
        if (visible) ensureInflated()
        contentView?.visibility = if (visible) View.VISIBLE else View.GONE
        viewStub.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
