/*
 * Dispatches a click to one of five handlers chosen by the fixed action code, casting the shared
 * target to the type that handler needs, so a target of the wrong type throws ClassCastException
 * on click. Action 0 sends a typed captcha code for phone verification or closes the dialog.
 * Action 1 sends the user to the app's market page from a force-upgrade dialog. Action 2 navigates
 * back from sign-up, 3 does nothing, and every other code requests a forgot-password OTP.
 */
package com.renreren.login.ui.widget

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renreren.common.ui.BaseActivity
import com.renreren.login.core.captcha.CaptchaController
import com.renreren.login.core.captcha.CaptchaDialogCallback
import com.renreren.login.core.captcha.CaptchaVerifyCallback
import com.renreren.login.model.bean.PhoneVerifyResponse
import com.renreren.login.model.bean.VerifyCodeRequest
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.spp.upgrade.ForceUpgradeDialog
import com.dalveren.app.ui.auth2.signup2.BaseLoginSignUpView
import com.dalveren.app.ui.auth2.signup2.SignUpView
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.dalnezo.auth.password.ui.forgetpp.SendOtpCallback
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordViewModel
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayRequest

/**
 * Click listener that runs one of several actions on [target], selected by [action].
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * The action code is set at construction, so each instance always runs the same branch.
     */
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val dialog = target as CaptchaDialog
                val confirmListener = dialog.confirmListener
                // With no confirm listener, the click only closes the dialog.
                if (confirmListener != null) {
                    val code = dialog.inputView?.text.toString()
                    // The confirm listener must be a CaptchaDialogCallback, and its fields supply
                    // everything the verify callback is built from.
                    val callback = confirmListener as CaptchaDialogCallback
                    val controller: CaptchaController = callback.host
                    val activity: BaseActivity = callback.activity
                    val captchaId = callback.message
                    val successListener = callback.successCallback
                    val captchaDialog = callback.dialog
                    val failListener = callback.resultCallback
                    val context = callback.context
                    val dismissListener = callback.errorCallback
                    // Loading is shown before the request is sent. CaptchaVerifyCallback receives
                    // the activity together with the success, fail and dismiss listeners for the
                    // reply.
                    activity.showLoading()
                    val verifyCallback = CaptchaVerifyCallback(controller, activity, successListener, captchaDialog,
                            failListener, context, dismissListener, captchaId)
                    val request = VerifyCodeRequest()
                    // The verify request goes out with the captcha's fixed scenario id, the phone
                    // number the captcha was asked for and the code that was typed.
                    request.scenarioId = "f65b8d2b"
                    request.phoneNumber = captchaId
                    request.code = code
                    val builder = GatewayRequest.Builder<PhoneVerifyResponse>()
                    builder.body = request
                    builder.method = "POST"
                    builder.path = "/base/v1/captcha/phone/verify"
                    // The gateway reply is parsed into PhoneVerifyResponse and handed to
                    // verifyCallback by send.
                    builder.responseType = PhoneVerifyResponse::class.java
                    val verifyRequest = builder.build()
                    NetworkClient.getInstance().send(verifyRequest, verifyCallback)
                } else {
                    dialog.dismiss()
                }
            }
            1 -> {
                val dialog: Dialog = target as ForceUpgradeDialog
                val ownerActivity: Context? = dialog.ownerActivity
                // Nothing happens if the dialog has no owner activity, because that context is
                // what starts the market intent.
                if (ownerActivity != null) {
                    // appComponent is asserted non-null, so a missing component throws
                    // NullPointerException here.
                    ShopeeApplication.getInstance().appComponent!!.forceUpgradeStore()
                    ShopeeApplication.getInstance().appComponent!!.loginStore()
                    var opened = false
                    FeatureToggle2.isEnabledOrDefault("android_use_aa_navigator_phase_3", false)
                    try {
                        val uri = Uri.parse("market://details?id=" + ownerActivity.packageName)
                        ownerActivity.startActivity(Intent("android.intent.action.VIEW", uri))
                        // opened is set only after startActivity returns, so a thrown
                        // ActivityNotFoundException leaves it false and the toast is shown.
                        opened = true
                    } catch (e: ActivityNotFoundException) {
                        // Reported by the toast below.
                    }
                    if (!opened) {
                        ToastManager.instance.show(R.string.sp_cannot_find_local_market_app)
                    }
                }
            }
            2 -> {
                val signUpView: BaseLoginSignUpView = target as SignUpView
                // Back navigation is handed to the view's navigator.
                signUpView.navigator.goBack()
            }
            3 -> {
                // The block test entry has no click action.
            }
            else -> {
                // Any code other than 0 to 3, including negative ones, reaches this branch and
                // expects a VerifyOTPFragment.
                val fragment = target as VerifyOTPFragment
                val viewModel = fragment.viewModel as ForgetPasswordViewModel
                // Loading is shown first, and SendOtpCallback wraps the same view model to receive
                // the repository's reply.
                viewModel.showLoading()
                viewModel.repository.sendForgetPasswordOtp(SendOtpCallback(viewModel))
            }
        }
    }
}
