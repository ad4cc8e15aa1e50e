/*
 * Handles dialog button clicks for two screens. Type 0, from a THVNLinkShopeeActivity
 * confirmation, starts an OTP-token login: it marks the view model as submitting, then either
 * reports a missing phone number at once or sends a POST to /user/v1/app/login. The response
 * passes through LoginByOtpTokenCallback, SuccessForwardingAuthCallback and LoginResultCallback to
 * LinkShopeeLoginCallback. Any other type dismisses the dialog and opens the settings screen from
 * a BiometricGuideActivity.
 */
package com.renreren.login.ui.activity

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.renreren.login.core.LoginResultCallback
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity
import com.dalveren.dalnezo.common.util.SettingsUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.loginservice.core.SuccessForwardingAuthCallback
import com.ixbevo.merge_common.core.login.LoginStore
import com.ixbevo.network.gateway.api.GatewayRequest
import com.dalnezo.biz.spp.auth.OtpLoginResponse
import com.dalnezo.biz.spp.auth.LoginByOtpTokenCallback
import com.dalnezo.biz.spp.auth.OtpTokenLoginRequest
import com.dalnezo.spp.DalneZo

class LoginDialogClickListener2(val owner: AppCompatActivity, val type: Int) :
  DialogInterface.OnClickListener {
  public override fun onClick(dialog: DialogInterface, which: Int) {
    when (type) {
      0 -> {
        val activity = owner as THVNLinkShopeeActivity
        val vm: LoginOTPViewModel = activity.getViewModel()
        val otpToken = activity.otpToken
        val terms = activity.terms
        // Ignore the click while a login request is already running
        if (!vm.isSubmitting) {
          vm.isSubmitting = true
          // postValue publishes the loading state even when called off the main thread.
          vm.loginStateLiveData.postValue(true)
          SdkUtil.logInfo("LoginOTPViewModel", "start login")
          val phoneNumber = vm.phoneNumber
          // The first-login flag from LoginStore is sent as the merge-login field of the request.
          val isMergeLogin = LoginStore.isFirstLogin()
          val callback = LinkShopeeLoginCallback(vm, activity, terms)
          val controller = LoginController.getInstance()
          val resultCallback = LoginResultCallback(callback)
          if (phoneNumber == null || phoneNumber.length == 0) {
            // A null or empty phone number fails locally through the same result callback with
            // code -1, and no request is sent.
            resultCallback.onError(-1, "phoneNumber is null", "")
          } else {
            val sdk = DalneZo.instance
            val serviceCallback = SuccessForwardingAuthCallback(controller, resultCallback)
            val loginCore = sdk.authService
            val loginCallback = LoginByOtpTokenCallback(loginCore, serviceCallback)
            // A null OTP token is sent as an empty string.
            val loginBody = OtpTokenLoginRequest(otpToken ?: "", phoneNumber, terms, isMergeLogin)
            val builder = GatewayRequest.Builder<OtpLoginResponse>()
            builder.path = "/user/v1/app/login"
            builder.body = loginBody
            builder.responseType = OtpLoginResponse::class.java
            builder.method = "POST"
            val request = builder.build()
            NetworkClient.getInstance().send(request, loginCallback)
          }
        }
        // The dialog closes even when the click is ignored because a login is already running.
        dialog.dismiss()
      }
      else -> {
        val activity = owner as BiometricGuideActivity
        // Dismisses before opening settings so the dialog does not stay over the guide screen.
        dialog.dismiss()
        SettingsUtil.openSettings(activity)
      }
    }
  }
}
