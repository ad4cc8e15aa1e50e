package com.renreren.login.ui.activity

import android.app.Activity
import com.dalnezo.biz.spp.auth.SppAuthMethod
import com.ixbevo.merge_common.services.user.UserIdHolder
import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * Answer to the OTP-token log-in of the link-with-Shopee screen: it completes the log-in, or fails
 * like any OTP log-in with the phone number the view model holds.
 */
class LinkShopeeLoginCallback(
    val viewModel: LoginOTPViewModel,
    val activity: Activity,
    val terms: ArrayList<SppAuthMethod>?,
) : GatewayCallback<UserIdHolder> {
    override fun onSuccess(response: UserIdHolder) {
        viewModel.completeLogin(response.userId)
        // The link screen then ends as a link does: the OTP page behind it finishes the log-in.
        (viewModel as? LinkShopeeViewModel)?.loginLiveData?.postValue(true)
    }

    override fun onError(code: Int, message: String?, traceInfo: String?) {
        viewModel.doLoginFail(activity, viewModel.phoneNumber, code, message, traceInfo, terms ?: ArrayList())
    }
}
