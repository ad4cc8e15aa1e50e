package com.dalveren.dalnezo.auth

import android.app.Activity
import com.beeasy.renreren.R
import com.dalveren.dalnezo.auth.password.ui.forgetpp.DismissDialogListener
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPinHelper
import com.dalveren.ui.component.dialog.CustomDialog

/**
 * Answers for auth errors that end the flow on the user's side.
 */
object AuthHelper {

    /**
     * Error 25: the PIN cannot be changed for this device or account. A dialog says so and offers
     * customer service; nothing is shown without an activity.
     */
    @JvmStatic
    fun handleExpired(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder = CustomDialog.Builder(activity)
        builder.title = activity.getString(R.string.auth_service_title_pin_change_not_supported)
        builder.message = activity.getString(R.string.auth_service_text_pin_change_not_supported)
        builder.cancelable = true
        builder.setNegativeButton(R.string.auth_service_button_ok, DismissDialogListener.INSTANCE)
        builder.setPositiveButton(R.string.auth_service_button_contact_cs) { dialog, _ ->
            dialog.dismiss()
            ForgetPinHelper.openCustomerService(activity)
        }
        builder.show()
    }
}
