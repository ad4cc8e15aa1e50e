/*
 * Lazily creates a main-thread Handler and an SppAuthHelper that the login callbacks share, and
 * holds their common success path. handleLoginResult turns an OtpLoginResponse into a TokenInfo
 * and saves it with GatewayTokenManager. Only after that save call returns does it post a
 * DispatchRunnable to the main thread.
 */
package com.dalnezo.biz.spp.auth

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.ads.DispatchRunnable
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo

class SppLoginCore {

    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    val helper: SppAuthHelper by lazy {
        SppAuthHelper()
    }

    companion object {
        fun handleLoginResult(
            core: SppLoginCore,
            response: OtpLoginResponse,
            callback: AuthCallback<LanguageInfo>
        ) {
            val accessToken = response.accessToken
            val refreshToken = response.refreshToken
            val expiresAt = response.accessTokenExpireAt
            // A null uid becomes an empty string, and that same string fills two TokenInfo slots.
            val uid = response.uid?.toString() ?: ""
            val uidHash = response.uidHash
            val tokenInfo = TokenInfo(
                accessToken,
                expiresAt,
                refreshToken,
                uid,
                uid,
                uidHash
            )
            GatewayTokenManager.getInstance().saveToken(tokenInfo)
            core.handler.post(DispatchRunnable(
                callback,
                response,
                5
            ))
        }
    }
}
