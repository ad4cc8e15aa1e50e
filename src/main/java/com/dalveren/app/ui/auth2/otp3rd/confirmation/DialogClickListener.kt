/*
 * Handles a dialog button click in one of two ways chosen by type: 0 treats the held object as a
 * confirmation callback, while any other value treats it as an Activity and closes the dialog,
 * finishing the activity first if it is a ForgetPasswordActivity.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation

import android.app.Activity
import android.content.DialogInterface
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordActivity

class DialogClickListener(
        val OnClickListener: Any,
        val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                // A held object of the wrong kind throws ClassCastException here; the dialog is
                // dismissed before onSend runs.
                val callback = OnClickListener as OtpConfirmationDialog.ConfirmationCallback
                di?.dismiss()
                callback.onSend()
            }
            else -> {
                val activity = OnClickListener as Activity
                if (activity is ForgetPasswordActivity)
                    (activity as ForgetPasswordActivity).finish()
                try {
                    di?.dismiss()
                } catch (th: Exception) {
                }
            }
        }
    }
}
