/*
 * A no-argument function that forces a token refresh through GatewayTokenManager; it reports code
 * 0 as success and any other code as an error, with the message defaulting to empty.
 */
package com.dalnezo.biz.spp.auth

import com.ixbevo.network.gateway.token.GatewayTokenManager

class TokenCheckTask(
    private val callback: AuthListener?,
) : () -> Unit {

    private val forceRefresh: Boolean = true

    override fun invoke() {
        val tokenResult = GatewayTokenManager.getInstance().getAccessToken(forceRefresh)
        when (tokenResult.code) {
            0 -> callback?.onSuccess()
            else -> callback?.onError(tokenResult.code, tokenResult.msg.orEmpty())
        }
    }
}
