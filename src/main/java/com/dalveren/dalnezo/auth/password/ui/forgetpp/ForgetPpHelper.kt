package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.app.Activity
import com.dalveren.dalnezo.auth.password.PasswordManager

/**
 * Ends a verification step of the forgot-PIN flow.
 */
object ForgetPpHelper {

    /**
     * The user passed verification: the set-PIN screen opens with set-up type [updatePpType], its
     * result goes to the forgot-PIN caller, and the verifying activity closes.
     */
    @JvmStatic
    fun handleResult(activity: Activity, updatePpType: Int) {
        PasswordManager.Holder.INSTANCE.updatePassword(
            activity, updatePpType, null, null, null, ForgetPasswordNavigator.SetPinCallback()
        )
        activity.finish()
    }
}
