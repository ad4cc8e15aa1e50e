/*
 * Runs one retry step after a failed auth. It gives up when auth is disabled or too many retries
 * have run; otherwise it counts the retry and either refreshes the token or reschedules
 * TcpAuthHandler on ThreadManager.
 */
package com.ixbevo.notification

import com.ixtefen.android.appkit.thread.ThreadManager
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.util.ThreadUtil
import com.dalnezo.biz.spp.auth.TokenCheckTask
import com.dalnezo.spp.DalneZo

/**
 * 授权 & 刷新token重试控制
 */
internal class RetryTask(private val owner: TcpAuthHandler, private val code: Int) : Runnable {

    override fun run() {
        if (!owner.authEnabled) {
            return
        }

        val retryCount = owner.retryCount

        // 重试次数是否过多
        if (retryCount > 3) {
            SdkUtil.logWarn("TcpAuthHandler", "[retry] 重试次数过多 retryCount = ${owner.retryCount}")
            return
        }
        // The count is checked before this increment, so counts 0 to 3 proceed (at most four
        // retries), and the fifth call returns at the check above.
        owner.retryCount += 1

        when (code) {
            100025 -> {
                SdkUtil.logWarn(
                    "TcpAuthHandler",
                    "[retry] token过期 刷新后再尝试 code = $code ，retryCount = ${owner.retryCount}"
                )

                // 刷新token后重新鉴权
                DalneZo.instance.authService
                ThreadUtil.runOnSubThread(TokenCheckTask(RetryAuthCallback(owner)))
            }
            else -> {
                SdkUtil.logWarn(
                    "TcpAuthHandler",
                    "[retry] 鉴权请求失败 code = $code ，retryCount = ${owner.retryCount}"
                )

                // The delay is 10 s times the new count capped at 3: counts 1, 2, 3 and 4 wait 10,
                // 20, 30 and 30 seconds before TcpAuthHandler.run calls startAuth again.
                ThreadManager
                    .getInstance()
                    .postDelayed(owner, 10 * 1000L * minOf(owner.retryCount, 3))
            }
        }
    }

}
