package com.dalveren.app.ui.dialog

import com.dalveren.app.util.Navigator

/**
 * Callback of a dialog whose negative button is "learn more": that button opens the help centre
 * first; both buttons are then handed on to the given callback.
 */
class DialogNavigationAction(
    private val callback: DialogHelper.DialogCallback,
    private val navigator: Navigator
) : DialogHelper.DialogCallback {

    override fun onPositive() {
        callback.onPositive()
    }

    override fun onNegative() {
        navigator.openHelpCenter()
        callback.onNegative()
    }
}
