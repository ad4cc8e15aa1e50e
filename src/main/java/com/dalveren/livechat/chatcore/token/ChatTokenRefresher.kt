package com.dalveren.livechat.chatcore.token

import com.dalveren.sdk.util.SdkUtil

/**
 * Watches the live chat's access token on a background thread. It sleeps until the expiry held in
 * SdkUtil.tokenExpireTime; a token renewed in the meantime moves that time on and the wait goes on.
 * Once the token has expired it is dropped, so no request sends a stale token, and refreshPending
 * is set again so that the next token received starts a new watch.
 */
object ChatTokenRefresher : () -> Unit {

    /** How long before the expiry the token stops being used, in milliseconds. */
    const val EXPIRY_MARGIN_MS = 5_000L

    override fun invoke() {
        try {
            while (true) {
                val wait = SdkUtil.tokenExpireTime - EXPIRY_MARGIN_MS - System.currentTimeMillis()
                if (wait <= 0) break
                Thread.sleep(wait)
            }
            SdkUtil.chatAccessToken = null
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } finally {
            SdkUtil.refreshPending = true
        }
    }
}
