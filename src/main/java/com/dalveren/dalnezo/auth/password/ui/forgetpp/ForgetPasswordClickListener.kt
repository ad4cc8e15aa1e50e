/*
 * Handles taps for two unrelated screens and picks the path by action. Action 0 starts the first
 * step of checking a forgot-PIN OTP. The entered OTP is sent as a POST through NetworkClient, and
 * the reply passes through VerifyOtpMainThreadCallback and the core adapter into this package's
 * VerifyOtpTokenCallback, which sends the second request. Any other action logs a guide click and
 * closes the current guide page. target and extra are cast differently in each branch, so each
 * action must come with the matching objects or a ClassCastException is thrown.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.dalveren.dalnezo.auth.databinding.OtpBinding
import com.dalveren.dalnezo.auth.password.core.VerifyOtpTokenCallback as VerifyOtpCallbackAdapter
import com.dalveren.dalnezo.auth.password.core.VerifyOtpMainThreadCallback
import com.dalveren.dalnezo.auth.password.model.param.VerifyOtpRequest
import com.dalveren.dalnezo.auth.password.model.param.VerifyOtpResponse
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.dynamic.guide.core.GuideController
import com.ixbevo.dynamic.guide.model.GuideModel
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.network.gateway.api.GatewayRequest

class ForgetPasswordClickListener(val target: Any, val extra: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = target as VerifyOTPFragment
                val otp = (extra as OtpBinding).otpInput.editableText.toString()
                val viewModel = fragment.viewModel as ForgetPasswordViewModel
                // The start time is read at the tap and passed through both callbacks, so
                // VerifyOtpCallback can report it with the final result.
                val startTime = fragment.otpFlowStartTime
                viewModel.showLoading()
                val core = viewModel.repository
                // This is the VerifyOtpTokenCallback in this package. The core class with the same
                // name is imported as VerifyOtpCallbackAdapter and wraps this one below.
                val callback = VerifyOtpTokenCallback(viewModel, startTime)
                val request = VerifyOtpRequest()
                request.otp = otp
                request.app_name = "forget_pin"
                val api = core.handler
                val resultCallback = VerifyOtpCallbackAdapter(callback)
                val builder = GatewayRequest.Builder<VerifyOtpResponse>()
                builder.path = "/base/v1/otp/verify"
                builder.body = request
                builder.responseType = VerifyOtpResponse::class.java
                builder.method = "POST"
                val apiRequest = builder.build()
                NetworkClient.getInstance().send(apiRequest, VerifyOtpMainThreadCallback(api, resultCallback))
            }
            else -> {
                WrapperRegistry.getWrapper((target as GuideController).title).event
                DynamicBiTracker.instance.trackClick(
                    target.subtitle,
                    "user_guidance",
                    "button",
                    JsonObject().apply {
                        // The order sent is pageIndex plus one, so a pageIndex of 0 is reported as
                        // 1.
                        addProperty("order", target.pageIndex + 1)
                        addProperty("button_name", (extra as GuideModel).subtitle)
                        addProperty("feature", (extra as GuideModel).buttonText)
                    }
                )
                // The page is hidden only after tracking, so the event reads the index of the page
                // being closed.
                target.hideCurrentView()
            }
        }
    }
}
