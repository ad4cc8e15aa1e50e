/*
 * Handles the pre-login answer from the signup path of LoginOTPViewModel.login. Step 3 clears the
 * submit guard and starts an activity for result with the phone number, OTP token, terms and
 * display info. Step 1 reruns login without the signup flag, and any other step or a gateway error
 * goes to doLoginFail.
 */
package com.renreren.login.ui.activity

import android.app.Activity
import android.content.Intent
import com.ixbevo.merge_common.core.login.bean.OtpResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import com.dalnezo.biz.spp.auth.SppAuthMethod

class PreLoginCallback(
    val viewModel: LoginOTPViewModel,
    val activity: Activity,
    val terms: ArrayList<SppAuthMethod>,
    val otp: String?,
) : GatewayCallback<OtpResponse> {

    override fun onSuccess(response: OtpResponse) {
        if (response.nextStep == 3) {
            // The account has to be linked to Shopee before login
            viewModel.isSubmitting = false;
            val phoneNumber = viewModel.phoneNumber;
            val otpToken = response.otpToken
            val displayInfo = response.displayUserInfo
            val intent = Intent(activity, THVNLinkShopeeActivity::class.java)
            intent.putExtra("LINK_SHOPEE_PHONE_NUMBER", phoneNumber)
            intent.putExtra("LINK_SHOPEE_OTP_TOKEN", otpToken)
            intent.putExtra("LINK_SHOPEE_TERMS", terms)
            intent.putExtra("LINK_SHOPEE_DISPLAY_INFO", displayInfo)
            activity.startActivityForResult(intent, 1)
        } else if (response.nextStep == 1) {
            // The guard must be cleared first, because login returns at once while isSubmitting is
            // true.
            viewModel.isSubmitting = false
            viewModel.login(activity, otp, terms, false)
        } else {
            // An unknown step, for example 2, is reported with code -1, so handleLoginError
            // returns false and the generic failure path runs.
            viewModel.doLoginFail(
                activity, viewModel.phoneNumber,
                -1, "preLogin unkonwn ${response.nextStep}", "",terms
            )
        }
    }

    override fun onError(code: Int, message: String?, traceInfo: String?) {
        viewModel.doLoginFail(activity, viewModel.phoneNumber, code, message, traceInfo,terms)
    }
}
