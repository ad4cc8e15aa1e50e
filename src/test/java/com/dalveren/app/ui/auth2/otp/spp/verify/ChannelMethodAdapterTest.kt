package com.dalveren.app.ui.auth2.otp.spp.verify

import android.widget.FrameLayout
import com.dalveren.protocol.shop.VcodeActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelMethodAdapterTest {

    private fun item(channel: Int, selected: Boolean) = VerifyMethodData.Item().apply {
        this.channel = channel
        isSelected = selected
    }

    @Test
    fun tappingAChannelSelectsItAloneAndReportsIt() {
        val sms = item(VcodeActionType.SEND_SMS_OTP.value, true)
        val whatsApp = item(VcodeActionType.SEND_WHATS_APP_OTP.value, false)
        val adapter = ChannelMethodAdapter(listOf(sms, whatsApp))
        val reported = mutableListOf<Int>()
        adapter.channelSelectListener = { reported += it }

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 1)
        holder.label.performClick()

        assertEquals(listOf(VcodeActionType.SEND_WHATS_APP_OTP.value), reported)
        assertTrue(whatsApp.isSelected)
        assertFalse(sms.isSelected)
    }
}
