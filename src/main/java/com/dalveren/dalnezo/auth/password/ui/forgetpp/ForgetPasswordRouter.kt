package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.app.Activity
import android.content.Intent

/**
 * Opens the forgot-PIN screens without a verification type chosen yet, so they start at the
 * captcha; [downgraded] marks a flow reached after another way failed.
 */
object ForgetPasswordRouter {

    @JvmStatic
    fun openForgetPassword(activity: Activity, downgraded: Boolean) {
        val intent = Intent()
        intent.setClass(activity.applicationContext, ForgetPasswordActivity::class.java)
        intent.putExtra(ForgetPasswordActivity.KEY_IS_DOWNGRADED, downgraded)
        activity.startActivity(intent)
    }
}
