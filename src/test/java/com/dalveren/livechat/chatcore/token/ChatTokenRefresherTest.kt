package com.dalveren.livechat.chatcore.token

import com.dalveren.sdk.util.SdkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatTokenRefresherTest {

    @Test
    fun aTokenIsDroppedWhenItExpiresAndTheNextTokenStartsANewWatch() {
        SdkUtil.chatAccessToken = "token"
        SdkUtil.refreshPending = false
        SdkUtil.tokenExpireTime = System.currentTimeMillis() + ChatTokenRefresher.EXPIRY_MARGIN_MS + 1000

        val started = System.currentTimeMillis()
        ChatTokenRefresher()

        assertTrue(System.currentTimeMillis() - started >= 800)
        assertNull(SdkUtil.chatAccessToken)
        assertEquals(true, SdkUtil.refreshPending)
    }

    @Test
    fun aTokenRenewedWhileWaitingIsKeptUntilTheNewExpiry() {
        SdkUtil.chatAccessToken = "old"
        SdkUtil.tokenExpireTime = System.currentTimeMillis() + ChatTokenRefresher.EXPIRY_MARGIN_MS + 600
        val renewer = Thread {
            Thread.sleep(50)
            SdkUtil.chatAccessToken = "new"
            SdkUtil.tokenExpireTime = System.currentTimeMillis() + ChatTokenRefresher.EXPIRY_MARGIN_MS + 900
        }
        renewer.start()

        val started = System.currentTimeMillis()
        ChatTokenRefresher()
        renewer.join()

        assertTrue(System.currentTimeMillis() - started >= 900)
        assertNull(SdkUtil.chatAccessToken)
    }
}
