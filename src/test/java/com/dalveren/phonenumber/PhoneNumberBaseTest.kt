package com.dalveren.phonenumber

import android.text.SpannableStringBuilder
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhoneNumberBaseTest {
    private val base = PhoneNumberBase(PhoneNumberUtilHolder(PhoneNumberUtil.getInstance(), "SG"))

    @Test
    fun skipModeBitsDecideValidation() {
        assertTrue(base.isValid("81234567", 0))
        assertFalse(base.isValid("1234", 0))
        // bit 1 skips validation, bit 2 alone does not
        assertTrue(base.isValid("1234", 1))
        assertFalse(base.isValid("1234", 2))
        assertFalse(base.isValid(" ", 3))
    }

    @Test
    fun formattedOutputIsRecognisedAndKeepsCountryCode() {
        val parsed = base.parse("81234567", null)!!
        val text = base.format(parsed)
        assertEquals("+65 8123 4567", text)
        assertTrue(base.isFormattedNumber(text))
        assertFalse(base.isFormattedNumber("81234567"))
        assertEquals(65, base.parse(text, "ID")!!.countryCode)
    }

    @Test
    fun formatInputRewritesFieldAndReportsState() {
        val context = RuntimeEnvironment.getApplication()
        val valid = SpannableStringBuilder("81234567")
        assertEquals(0, base.formatInput(context, valid, false, 0))
        assertEquals("8123 4567", valid.toString())
        assertEquals(1, base.formatInput(context, SpannableStringBuilder("812"), false, 0))
        assertEquals(-1, base.formatInput(context, SpannableStringBuilder("8123456789012345678"), false, 0))
    }

    @Test
    fun remoteCheckWithoutAddressAnswersUnknown() {
        val latch = CountDownLatch(1)
        var result: PhoneNumberResult? = null
        PhoneNumberRemoteValidator("").validateRemote("6581234567", true, object : PhoneNumberListener {
            override fun onResult(r: PhoneNumberResult) {
                result = r
                latch.countDown()
            }
        })
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertEquals(PhoneNumberResult.Status.UNKNOWN, result!!.status)
        assertEquals(PhoneNumberResult.Origin.RESPONSE, result!!.origin)
    }

    @Test
    fun anErrorAnswerIsNoSuccess() {
        assertFalse(Gson().fromJson("{\"error\":2,\"error_msg\":\"denied\"}", PhoneNumberResponse::class.java).success)
        assertTrue(Gson().fromJson("{\"error\":1}", PhoneNumberResponse::class.java).success)
    }
}
