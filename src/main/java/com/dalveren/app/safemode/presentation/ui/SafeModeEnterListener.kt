package com.dalveren.app.safemode.presentation.ui

import android.content.Intent
import com.dalveren.app.ui.dialog.DialogHelper

/**
 * The safe-mode question's answers: repair opens the recovery screen in place of this one; "not
 * now" forgives the crashes and starts the app as usual.
 */
class SafeModeEnterListener(private val activity: SafeModeActivity) : DialogHelper.DialogCallback {
    override fun onPositive() {
        activity.startActivity(Intent(activity, SafeModeRecoverActivity::class.java))
        activity.finish()
    }

    override fun onNegative() {
        activity.clearSafeModeState()
        activity.restartApp("safe_mode_skipped")
    }
}
