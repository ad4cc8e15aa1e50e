package com.dalveren.app.ui.auth.phone

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SmsOtpReceiverTest {

    private val received = ArrayList<Any?>()
    private val handler = EventHandler { received.add(it.data) }

    @After
    fun tearDown() {
        EventBus.unregister("OTP_RECEIVED", handler, EventBus.BusType.NETWORK_BUS)
    }

    private fun deliverSms(message: String) {
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(
            Intent(SmsOtpReceiver.ACTION_SMS_RETRIEVED).putExtra(SmsOtpReceiver.EXTRA_SMS_MESSAGE, message)
        )
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun codeOfTheNextSmsReachesTheOtpPage() {
        EventBus.register("OTP_RECEIVED", handler, EventBus.BusType.NETWORK_BUS)
        SmsOtpReceiver.startListening(RuntimeEnvironment.getApplication())
        deliverSms("Your code is 482913. It expires in 5 minutes.")
        // Only one message is taken per request: the receiver stops listening after it.
        deliverSms("Your code is 111111.")
        assertEquals(listOf<Any?>("482913"), received)
    }

    @Test
    fun messagesWithoutACodeAreIgnored() {
        assertEquals(null, SmsOtpReceiver.extractCode("Welcome! Reply 12 to stop"))
        assertEquals("0042", SmsOtpReceiver.extractCode("code:0042"))
    }
}
