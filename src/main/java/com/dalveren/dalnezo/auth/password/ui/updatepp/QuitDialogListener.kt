package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.content.DialogInterface
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.util.AuthAnalytics

/**
 * "Quit" on the quit-PIN-setup popup: the set-PIN caller gets the user-cancel error (6, as the PIN
 * dialog reports a cancel) and the PIN screens close.
 */
class QuitDialogListener(
    private val activity: UpdatePasswordActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        AuthAnalytics.trackClick("shopee_pay_create_shopeepay_pin", "pin_not_been_set_popup", "quit", null)
        val manager = PasswordManager.Holder.INSTANCE
        val callback = manager.setPinCallback
        manager.setPinCallback = null
        callback?.onError(6, 6, "", "")
        activity.finish()
    }
}
