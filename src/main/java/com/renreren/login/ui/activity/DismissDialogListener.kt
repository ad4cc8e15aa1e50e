/*
 * Provides a dialog click listener whose only action is to dismiss the dialog, shared through one
 * static instance.
 */
package com.renreren.login.ui.activity

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val DISMISS_LISTENER = DismissDialogListener()
    }
}
