package com.renreren.login.ui.activity

import android.app.Activity
import android.app.Application
import androidx.browser.customtabs.NoOpLauncherCallback
import com.dalveren.core.servicerouter.ServiceRouter
import com.renreren.common.thread.RenrerenThreadPool
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.core.login.LoginByShopeeCallback
import com.ixbevo.merge_common.core.login.LoginHelper
import com.ixbevo.merge_common.core.login.LoginStore
import com.ixbevo.merge_common.core.login.bean.AppLoginResponse
import com.ixbevo.merge_common.core.login.bean.AuthCodePhoneRequest
import com.ixbevo.merge_common.services.PaymentLauncher
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.dalnezo.biz.spp.auth.SppAuthMethod
import com.dalnezo.biz.spp.auth.OtpLoginResponse
import com.dalnezo.biz.spp.auth.LoginByOtpTokenCallback
import com.dalnezo.biz.spp.auth.OtpTokenLoginRequest
import com.dalnezo.spp.DalneZo
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.loginservice.core.SuccessForwardingAuthCallback
import com.renreren.login.core.LoginResultCallback

class LinkShopeeViewModel(context: Application) : LoginOTPViewModel(context) {
    /**
     * Only onSuccess gives this true. Errors reach observers through loginResultLiveData instead.
     */
    var loginLiveData = androidx.lifecycle.MutableLiveData<Boolean>()
    val repository by lazy { LoginHelper() }

    /** Messages of a failed Shopee authorisation; the screen toasts each non-empty one. */
    val errAuthLiveData = androidx.lifecycle.MutableLiveData<String?>()

    /** Messages of a failed link; the screen reports the failure and closes. */
    val errLiveData = androidx.lifecycle.MutableLiveData<String?>()

    /** Phone tokens that each start a PIN log-in with the screen's phone number. */
    val tokenLiveData = androidx.lifecycle.MutableLiveData<String>()

    /**
     * The authorize button: hands authorisation to the Shopee app, which comes back to the screen
     * with an authCode (onNewIntent). The terms travel in the screen's saved state, not here.
     */
    fun loginWithShopee(activity: Activity, map: ArrayList<SppAuthMethod>?) {
        ServiceRouter.get(PaymentLauncher::class.java)?.launch(activity, true, NoOpLauncherCallback())
    }

    /**
     * A link that went through: it ends like a log-in through the authCode, reported and closed.
     */
    fun onLinkSuccess(activity: Activity) {
        LoginReportUtil.setLinkShopeeResult(1)
        activity.finish()
    }

    /**
     * Logs in with the phone token in place of an OTP, as the link screen's confirm dialog does with
     * its OTP token; a missing login name fails through the normal error path with code -1.
     */
    fun loginWithShopeePin(activity: THVNLinkShopeeActivity, loginName: String?, phoneToken: String?) {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        loginStateLiveData.postValue(true)
        val terms = activity.terms
        val resultCallback = LoginResultCallback(LinkShopeeLoginCallback(this, activity, terms))
        if (loginName.isNullOrEmpty()) {
            resultCallback.onError(-1, "phoneNumber is null", "")
            return
        }
        val serviceCallback = SuccessForwardingAuthCallback(LoginController.getInstance(), resultCallback)
        val loginCallback = LoginByOtpTokenCallback(DalneZo.instance.authService, serviceCallback)
        val builder = GatewayRequest.Builder<OtpLoginResponse>()
        builder.path = "/user/v1/app/login"
        builder.body = OtpTokenLoginRequest(phoneToken ?: "", loginName, terms, LoginStore.isFirstLogin())
        builder.responseType = OtpLoginResponse::class.java
        builder.method = "POST"
        NetworkClient.getInstance().send(builder.build(), loginCallback)
    }

    fun loginWithShopee(
        activity: Activity,
        authCode: String,
        authList: ArrayList<SppAuthMethod>?,
        phoneNumber: String
    ) {
        // The loading state gets true here and false at the start of both callbacks.
        loginStateLiveData.postValue(true)
        // The first-login flag is read once, before sending, and is carried in the request body.
        val isFirstLogin = LoginStore.isFirstLogin()
        val callback = object : GatewayCallback<AppLoginResponse> {
            override fun onError(code: Int, error: String?, extData: String?) {
                loginStateLiveData.postValue(false)
                // A null error or extData becomes an empty string for logging and error handling.
                val message = error ?: ""
                val extra = extData ?: ""
                SdkUtil.logError("LinkShopeeModel", "doLoginFail failed. code = $code error = $message")
                // Only errors that handleLoginError declines are posted to the thread pool.
                // ActionRunnable kind 0 then publishes the code and message as a LoginResult.
                if (!handleLoginError(activity, code, extra, phoneNumber, authList ?: ArrayList())) {
                    RenrerenThreadPool.getInstance().post(ActionRunnable(this@LinkShopeeViewModel, code, message, 0))
                }
            }

            override fun onSuccess(response: AppLoginResponse) {
                loginStateLiveData.postValue(false)
                // The user's session gets its id, as the OTP log-in's completes it.
                completeLogin(response.uid.toLongOrNull())
                loginLiveData.postValue(true)
            }
        }
        val body = AuthCodePhoneRequest(authCode, phoneNumber, authList, isFirstLogin)
        val requestBuilder = GatewayRequest.Builder<AppLoginResponse>()
        requestBuilder.body = body
        requestBuilder.path = "/user/v1/app/login-by-shopee"
        requestBuilder.responseType = AppLoginResponse::class.java
        requestBuilder.method = "POST"
        val request = requestBuilder.build()
        NetworkClient.getInstance().send(request, LoginByShopeeCallback(callback))
    }

}
