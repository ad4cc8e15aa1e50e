package com.ixbevo.notification

import com.ixbevo.message_center.model.MessageModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MessageCallbackTest {

    @Test
    fun successHandsTheUnreadCountToTheOwnerOnThePool() {
        val latch = CountDownLatch(1)
        var code = -1
        val owner = object : IntCallbackOwner {
            override fun handleCode(code: Int) {
                codeSeen(code)
            }

            fun codeSeen(value: Int) {
                code = value
                latch.countDown()
            }
        }
        val response = MessageModel().apply { unread = 7 }

        MessageCallback(owner).onSuccess(response)

        assertEquals(true, latch.await(5, TimeUnit.SECONDS))
        assertEquals(7, code)
    }
}
