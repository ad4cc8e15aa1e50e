/*
 * Runs PIN-based restricted token authentication. An IO coroutine gets the shared PinTokenAuth. A
 * separate Main coroutine then calls a_2.j, fetches a restricted token on IO and calls a_2.h.
 * Finally it hands the token to PinTokenAuth.auth with a callback that logs and remaps results.
 * The two scopes have their own exception handlers, so a failure reaches the caller through only
 * one of them.
 */
package com.dalveren.dalnezo.token.auth.impl

import android.app.Activity
import androidx.cardview.widget.a_2
import com.dalveren.dalnezo.auth.auth.core.getRestrictedToken
import com.dalveren.dalnezo.auth.auth.core.bean.RestrictedTokenNetResponse
import com.dalveren.dalnezo.token.auth.interv.AuthCallback
import com.dalveren.dalnezo.token.auth.interv.bean.SppAuthCommonRequest
import com.dalveren.dalnezo.token.auth.interv.bean.SppAuthData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.SdkLog

object SppRestrictTokenAuthManager {

    /**
     * Lazy holder seeded by SppTokenAuthProvider, so every authByPin call after the first reuses
     * the same PinTokenAuth.
     */
    val sppTokenAuthLazy = lazy(SppTokenAuthProvider.instance)

    @JvmStatic
    fun authByPin(activity: Activity, params: SppAuthCommonRequest, callback: AuthCallback) {
        // This handler covers failures in the outer block before the inner launch, such as
        // building the lazy instance, and reports them as code 1 with an empty message.
        CoroutineScope(Dispatchers.IO + exceptionHandler {
            _, _ ->
            callback.onError(1, "")
        }).launch {
            val tokenAuth = sppTokenAuthLazy.value
            SdkLog.println(
                4, "SppTokenAuth",
                "call authByPin activity=$activity param=$params callback=$callback"
            )
            val sppAuthExceptionHandler = exceptionHandler {
                errCode, msg ->
                SdkLog.println(
                    6, "SppTokenAuth",
                    "authByPin exception handler errCode=$errCode,msg= $msg"
                )
                callback.onError(errCode, msg) }
            // This is a new scope, not a child of the outer one, so its failures go to
            // sppAuthExceptionHandler (code -65535 and the exception message) instead of the outer
            // handler.
            CoroutineScope(Dispatchers.Main + sppAuthExceptionHandler).launch {
                a_2.j(activity)
                val restrictTokenContinuation = tokenAuth.coreLazy.value
                val credentialType = params.credentialType
                val credentialData = params.credentialData
                // Only the token fetch moves to IO; the code before and after it stays on Main.
                val response = withContext(Dispatchers.IO) {
                    restrictTokenContinuation.getRestrictedToken(credentialType, credentialData)
                }
                a_2.h()
                // Null data gives a null token and the error path below. Data of another type
                // throws, and that reaches the inner handler.
                val accessToken = (response.data as RestrictedTokenNetResponse?)?.token
                if (accessToken.isNullOrBlank()) {
                    SdkLog.println(6, "SppTokenAuth", "authByPin accssToken is null")
                    callback.onError(response.code, response.message ?: "")
                    return@launch
                }

                val scenario = params.scenario
                val sppAuthCallback = object : AuthCallback {
                    override fun onSuccess(data: SppAuthData) {
                        SdkLog.println(4, "SppTokenAuth", "authByPin success")
                        callback.onSuccess(data)
                    }

                    override fun onError(code: Int, msg: String) {
                        SdkLog.println(6, "SppTokenAuth", "authByPin onError error code=$code msg=$msg")
                        // Code 6 from PinTokenAuth reaches the caller as -1; every other code
                        // passes through unchanged.
                        if (code == 6) {
                            callback.onError(-1, msg)
                        } else {
                            callback.onError(code, msg)
                        }
                    }
                }
                tokenAuth.auth(activity, scenario, accessToken, sppAuthCallback)
            }
        }
    }

    /**
     * The handler is keyed by CoroutineExceptionHandler, so adding it to a coroutine context
     * installs it as that context's exception handler.
     */
    fun exceptionHandler(callback: (Int, String) -> Unit): CoroutineExceptionHandler =
        RestrictAuthExceptionHandler(CoroutineExceptionHandler, callback)
}
