/*
 * Listens for the token refresh that RetryTask starts. Success starts authentication again through
 * authHandler, while failure only logs, so the retry chain ends there.
 */
package com.ixbevo.notification

import com.dalveren.sdk.util.SdkUtil
import com.dalnezo.biz.spp.auth.AuthListener

/**
 * 重试刷新shps token & 授权的回调抽象
 */
internal class RetryAuthCallback(private val authHandler: TcpAuthHandler) : AuthListener {

    override fun onSuccess() {
        SdkUtil.logDebug("TcpAuthHandler", "[retry] refreshAccessToken success")
        authHandler.startAuth()
    }

    override fun onError(code: Int, message: String) {
        SdkUtil.logDebug("TcpAuthHandler", "[retry] refreshAccessToken fail")
    }

}
