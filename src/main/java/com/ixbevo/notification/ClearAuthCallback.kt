/*
 * Logs whether a clear-auth command succeeded or failed, under the TcpAuthHandler tag. Neither
 * path changes any state or starts a retry.
 */
package com.ixbevo.notification

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.tcp.interfaces.ResultCallback

/**
 * 清理认证的callback抽象
 */
internal class ClearAuthCallback : ResultCallback {

    override fun onSuccess() {
        SdkUtil.logDebug("TcpAuthHandler", "[clearAuth onSuccess] CMD ShopeepayLogout")
    }

    override fun onFailure(errCode: Int, errMsg: String) {
        SdkUtil.logDebug(
            "TcpAuthHandler",
            "[clearAuth onFailure] CMD ShopeepayLogout errCode = $errCode, errMsg = $errMsg"
        )
    }

}
