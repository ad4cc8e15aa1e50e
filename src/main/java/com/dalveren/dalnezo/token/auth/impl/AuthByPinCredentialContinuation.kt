/*
 * Turns a verify token into a restricted-token request and passes it to
 * SppRestrictTokenAuthManager.authByPin. Only credential type 5 is accepted; any other type
 * reports code 1 to the callback and sends nothing.
 */
package com.dalveren.dalnezo.token.auth.impl

import android.app.Activity
import com.dalveren.dalnezo.token.auth.interv.AuthCallback
import com.dalveren.dalnezo.token.auth.interv.bean.SppAuthCommonRequest
import com.dalveren.dalnezo.token.auth.interv.bean.SppVerifyToken
import org.json.JSONObject

class AuthByPinCredentialContinuation(private val credentials: SppVerifyToken, private val callback: AuthCallback, private val activity: Activity) {


    fun run() {
        if (credentials.credentialType != 5) {
            callback.onError(1, "just support credentialType=5")
            return
        }
        val subCredentialData = JSONObject().apply {
            put("type", 1)
            put("spp_code", credentials.sppCode)
        }
        // The request carries the token's scenario and credential type, the one-element array [1],
        // and the JSON text holding type 1 and spp_code as its credential data.
        val restrictedRequest = SppAuthCommonRequest(
            credentials.scenario,
            intArrayOf(1),
            credentials.credentialType,
            subCredentialData.toString()
        )
        SppRestrictTokenAuthManager.authByPin(activity, restrictedRequest, callback)
    }
}
