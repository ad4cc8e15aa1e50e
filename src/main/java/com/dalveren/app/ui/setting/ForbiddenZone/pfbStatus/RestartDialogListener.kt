package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.dalveren.app.ui.dialog.DialogHelper

/**
 * The "bundle downloaded, restart needed" dialog: OK restarts the app, cancel leaves it running.
 */
class RestartDialogListener(private val view: PfbStatusView) : DialogHelper.DialogCallback {
    override fun onPositive() {
        view.restartApp()
    }

    override fun onNegative() {
    }
}
