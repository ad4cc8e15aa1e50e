package com.renreren.login.ui.activity

import android.app.Activity
import android.app.Application
import com.renreren.common.thread.RenrerenThreadPool
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.core.login.LoginByShopeeCallback
import com.ixbevo.merge_common.core.login.LoginHelper
import com.ixbevo.merge_common.core.login.LoginStore
import com.ixbevo.merge_common.core.login.bean.AppLoginResponse
import com.ixbevo.merge_common.core.login.bean.AuthCodePhoneRequest
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.Request2
import com.dalnezo.biz.spp.auth.SppAuthMethod

class LoginViewModel2(context: Application) : LoginOTPViewModel(context) {
    /**
     * Only onSuccess gives this true. Errors reach observers through loginResultLiveData instead.
     */
    var loginLiveData = androidx.lifecycle.u<Boolean>()
    val repository by lazy { LoginHelper() }

    fun loginWithShopee(
        activity: Activity,
        authCode: String,
        authList: ArrayList<SppAuthMethod>?,
        phoneNumber: String
    ) {
        // The loading state gets true here and false at the start of both callbacks.
        loginStateLiveData.k(true)
        // The first-login flag is read once, before sending, and is carried in the request body.
        val isFirstLogin = LoginStore.isFirstLogin()
        val callback = object : GatewayCallback<AppLoginResponse> {
            override fun onError(code: Int, error: String?, extData: String?) {
                loginStateLiveData.k(false)
                // A null error or extData becomes an empty string for logging and error handling.
                val message = error ?: ""
                val extra = extData ?: ""
                SdkUtil.logError("LinkShopeeModel", "doLoginFail failed. code = $code error = $message")
                // Only errors that handleLoginError declines are posted to the thread pool.
                // ActionRunnable kind 0 then publishes the code and message as a LoginResult.
                if (!handleLoginError(activity, code, extra, phoneNumber, authList ?: ArrayList())) {
                    RenrerenThreadPool.getInstance().post(ActionRunnable(this@LoginViewModel2, code, message, 0))
                }
            }

            override fun onSuccess(response: AppLoginResponse) {
                loginStateLiveData.k(false)
                loginLiveData.k(true)
            }
        }
        val body = AuthCodePhoneRequest(authCode, phoneNumber, authList, isFirstLogin)
        val requestBuilder = Request2.Builder<AppLoginResponse>()
        requestBuilder.body = body
        requestBuilder.path = "/user/v1/app/login-by-shopee"
        requestBuilder.responseType = AppLoginResponse::class.java
        requestBuilder.method = "POST"
        val request = requestBuilder.build()
        NetworkClient.getInstance().send(request, LoginByShopeeCallback(callback))
    }

}
