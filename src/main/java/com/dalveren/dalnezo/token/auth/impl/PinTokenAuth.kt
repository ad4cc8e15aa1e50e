/*
 * Runs a PIN check for one scenario and reports the outcome to the caller's AuthCallback. First, a
 * precheck on an IO thread must list method 1 for the scenario; if it does not, the dialog is
 * never shown. If it does, the suspend function waits inside suspendCancellableCoroutine until the
 * dialog's callback, or an exception while showing it, resumes it with an AuthError through
 * AuthTokenApi.resumeWithResult. A non-blank token in that result means success; anything else
 * goes to onError.
 */
package com.dalveren.dalnezo.token.auth.impl

import android.app.Activity
import androidx.cardview.widget.a_2
import com.dalveren.dalnezo.auth.auth.core.RequestBuilderFactory
import com.dalveren.dalnezo.auth.auth.core.authPreCheck
import com.dalveren.dalnezo.auth.auth.core.bean.AuthError
import com.dalveren.dalnezo.token.auth.impl.api.AuthTokenApi
import com.dalveren.dalnezo.token.auth.impl.ui.AuthTokenPasswordDialog
import com.dalveren.dalnezo.token.auth.interv.AuthCallback
import com.dalveren.dalnezo.token.auth.interv.TokenAuthInterface
import com.dalveren.dalnezo.token.auth.interv.bean.SppAuthData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.FlowRegistry

class PinTokenAuth : TokenAuthInterface {

    /**
     * Built on first use and then shared by every later call on this instance.
     */
    val coreLazy = lazy { RequestBuilderFactory() }
    private val apiLazy = lazy { AuthTokenApi() }

    override suspend fun auth(
        activity: Activity,
        scenario: String,
        xToken: String,
        callback: AuthCallback
    ) {
        a_2.j(activity)

        // precheck——确认当前场景是否支持PIN验证（认证方式 1）
        val directResponse = withContext(Dispatchers.IO) {
            coreLazy.value.authPreCheck(scenario, listOf(1), null, xToken)
        }
        a_2.h()

        val data = directResponse.data
        // A null data, a null authMethods list or a list without 1 all count as failure; the
        // precheck's own code and message, with a null message made empty, go to onError.
        if (data?.authMethods?.contains(1) != true) {
            // precheck fail
            FlowRegistry.log(6, TAG, "authByPin precheck fail")
            callback.onError(directResponse.code, directResponse.message.orEmpty())
            return
        }

        // 直接拉起验证密码的UI
        val api = apiLazy.value
        // The caller stays suspended here until resumeWithResult hands over the dialog's
        // AuthError; cancelling the caller's coroutine ends the wait.
        val result = suspendCancellableCoroutine<AuthError> { cont ->
            try {
                AuthTokenPasswordDialog.show(activity, scenario, xToken) {
                    AuthTokenApi.resumeWithResult(api, cont, it, "showVerifyPinPopup get auth code")
                }
            } catch (e: Exception) {
                val msg = "exception for showVerifyPinPopup:${e.message}"
                FlowRegistry.log(6, API_TAG, msg)
                // A failure to show the dialog still resumes the wait, with an empty token, code
                // -65535 and the exception text, so the blank-token branch below reports it.
                AuthTokenApi.resumeWithResult(
                    api, cont, AuthError("", -65535, msg),
                    "showVerifyPinPopup catch exception "
                )
            }
        }
        // Success is judged only by a non-blank token, not by the code; the dialog puts the auth
        // code in the token field on success.
        if (result.token.isBlank()) {
            // failed
            FlowRegistry.log(6, TAG, "authByPin pinResponse error err=${result.code}, " +
                    "msg=${result.errorMessage}")

            // 6: cancelled by the user
            if (result.code == 6) {
                // Cancel code 6 is reported as -1, so dismissing the dialog gives onError(-1, "").
                callback.onError(-1, result.errorMessage)
            } else {
                callback.onError(result.code, result.errorMessage)
            }
        } else {
            // success
            FlowRegistry.log(4, TAG, "authByPin success")
            callback.onSuccess(SppAuthData(result.token))
        }
    }

    companion object {
        private const val TAG = "SppTokenAuth"
        private const val API_TAG = "LocalApi"
    }
}
