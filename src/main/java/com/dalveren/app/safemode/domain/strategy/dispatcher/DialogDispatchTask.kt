package com.dalveren.app.safemode.domain.strategy.dispatcher

import android.app.Activity
import com.dalveren.app.safemode.domain.model.ActionEntity
import com.dalveren.app.safemode.domain.model.DialogEntity
import com.dalveren.app.ui.dialog.DialogHelper

/**
 * Posted to the main thread by ActionDispatcher.postOnMainThread: shows the solution's dialog on
 * the top activity, and its confirm button runs the solution's actions. With no dialog to show
 * (none given, not asked for, or the activity is going away) the actions run at once.
 */
class DialogDispatchTask(
    private val activity: Activity,
    private val dialog: DialogEntity?,
    private val dispatcher: ActionDispatcher,
    private val action: ActionEntity?
) : Runnable {
    override fun run() {
        if (dialog == null || !dialog.show || activity.isFinishing) {
            dispatcher.dispatchAll(action)
            return
        }
        DialogHelper.show(
            activity, dialog.title, dialog.content, null, dialog.confirmText,
            object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    dispatcher.dispatchAll(action)
                }

                override fun onNegative() {
                }
            },
            null, true
        )
    }
}
