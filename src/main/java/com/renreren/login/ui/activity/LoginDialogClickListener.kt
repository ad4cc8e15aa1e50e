/*
 * Maps a dialog button click to one of five actions chosen by kind, casting the target to the type
 * that action needs. The clicked button index is never read.
 */
package com.renreren.login.ui.activity

import android.content.DialogInterface
import com.dalveren.app.ui.auth2.flow.spp.SppActiveFlowForId
import com.dalveren.app.ui.auth2.login.PhoneLoginView
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.ui.home.active.ActiveStatusCheckActivity
import com.ixbevo.merge_common.utils.ContactSupport

class LoginDialogClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (kind) {
            // Kinds 0 and 1 both open contact support and differ only in the activity type they
            // accept. Kind 1 is the one LoginBaseActivity uses for the banned-account dialog.
            0 -> ContactSupport.openContactSupport(target as LoginActivity)
            1 -> ContactSupport.openContactSupport(target as LoginBaseActivity)
            2 -> PhoneLoginView.onDialogDismiss(target as PhoneLoginView, p0)
            3 -> {
                val callback = target as OtpConfirmationDialog.ConfirmationCallback
                // Dismisses before the callback runs, so the callback sees the dialog already
                // closed; a null dialog skips the dismiss.
                p0?.dismiss()
                callback.onOtherMethods()
            }
            else -> SppActiveFlowForId.handleActivateUserCancel(target as ActiveStatusCheckActivity, null, null)
        }
    }
}
