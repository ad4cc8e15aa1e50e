/*
 * Implements TokenStore without holding a local access token: getAccessToken always returns
 * failure code 100026, and saveToken and updateToken have empty bodies. Only fetchToken does work.
 * It sends the refresh token in a blocking POST and wraps the reply as a TokenResult, which
 * carries a TokenInfo on success and null otherwise.
 */
package com.dalnezo.biz.spp.auth

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.token.TokenInfo
import com.ixbevo.network.gateway.token.TokenResult
import com.ixbevo.network.gateway.token.TokenStore

private const val TAG = "SppTokenProvider"

class SppTokenProvider : TokenStore {
    override fun getAccessToken(): TokenResult {
        SdkUtil.logDebugPrefixed(TAG, "[getAccessToken] shopeepay app 不支持 getAccessToken")
        return TokenResult(100026, "token is null.")
    }
    override fun saveToken(tokenInfo: TokenInfo) {
    }

    override fun updateToken(tokenInfo: TokenInfo) {
    }

    /**
     * Synchronously requests a new access token with [refreshToken].
     */
    override fun fetchToken(refreshToken: String): TokenResult {
        val refreshReq = SppRefreshAuthRequest(refreshToken)
        val request = GatewayRequest.Builder<SppRefreshAuthResponse>().apply {
            path = "/user/v1/app/token/refresh"
            body = refreshReq
            responseType = SppRefreshAuthResponse::class.java
            method = "POST"
        }.build()

        var result: TokenResult? = null
        val sync = NetworkClient.getInstance().execute(request)

        // Both the transport flag and a business code of 0 are needed; for example, isSuccess true
        // with code 7 still goes to the else branch.
        if (sync.isSuccess && sync.code == 0) {
            val refreshResp = sync.data as SppRefreshAuthResponse

            // As in SppLoginCore.handleLoginResult, one uid string fills both of the uid slots in
            // TokenInfo.
            val uid = refreshResp.uid?.toString() ?: ""
            val tokenInfo = TokenInfo(
                refreshResp.accessToken,
                refreshResp.accessTokenExpiresAt,
                refreshResp.refreshToken,
                uid,
                uid,
                refreshResp.uidHash
            )
            result = TokenResult(sync.code, sync.message, tokenInfo)
        } else {
            // The failure result keeps the code and message from sync but carries no TokenInfo.
            result = TokenResult(sync.code, sync.message, null)
        }
        return result
    }

}
