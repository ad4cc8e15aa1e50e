package com.dalveren.app.ui.auth2.antireject

import android.view.View

/**
 * OK button handler; leaves the same way as back, through goToLogin().
 */
class AntiRejectClickListener(private val activity: AntiRejectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.goToLogin()
    }
}
