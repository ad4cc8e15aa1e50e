/*
 * Dismisses the clicked dialog whichever button was pressed; the three shared instances differ
 * only in null handling: kinds 0 and 1 throw NullPointerException without a dialog, while kind 2
 * then does nothing.
 */
package com.renreren.login.ui.activity

import android.content.DialogInterface

/**
 * Click listener that dismisses the dialog; [kind] 2 also tolerates a missing dialog.
 */
class DismissListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                dialog!!.dismiss()
            }
            1 -> {
                dialog!!.dismiss()
            }
            else -> {
                dialog?.dismiss()
            }
        }
    }

    companion object {
        @JvmField
        val FLOW_DISMISS = DismissListener(1)

        @JvmField
        val LOGIN_DISMISS = DismissListener(0)

        @JvmField
        val STATUS_DISMISS = DismissListener(2)
    }
}
