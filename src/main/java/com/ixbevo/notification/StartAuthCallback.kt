/*
 * Receives the result of an auth request. Success logs and posts DiagnosisTask with authHandler;
 * failure logs and posts a RetryTask carrying the error code, both onto ThreadManager.
 */
package com.ixbevo.notification

import com.ixtefen.android.appkit.thread.ThreadManager
import com.dalveren.app.network.diagnosis.DiagnosisTask
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.tcp.interfaces.ResultCallback

/**
 * 开始鉴权的callback抽象
 */
internal class StartAuthCallback(private val authHandler: TcpAuthHandler) : ResultCallback {

    override fun onSuccess() {
        SdkUtil.logDebug("TcpAuthHandler", "[startAuth onSuccess] ")

        ThreadManager
            .getInstance()
            .post(DiagnosisTask(authHandler, 4))
    }

    override fun onFailure(errCode: Int, errMsg: String) {
        SdkUtil.logDebug(
            "TcpAuthHandler",
            "[startAuth onFailure] try to retry errCode = $errCode, errMsg = $errMsg"
        )

        // The error code selects RetryTask's branch, so code 100025 takes the token-refresh path
        // and others a delayed re-auth.
        ThreadManager
            .getInstance()
            .post(RetryTask(authHandler, errCode))
    }

}
