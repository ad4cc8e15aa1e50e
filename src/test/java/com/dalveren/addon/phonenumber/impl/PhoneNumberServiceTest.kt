package com.dalveren.addon.phonenumber.impl

import com.dalveren.phonenumber.PhoneNumberSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhoneNumberServiceTest {

    private val service = PhoneNumberService(RuntimeEnvironment.getApplication(), PhoneNumberSdk.EnvironmentInfo("SG"))

    @Test
    fun validNumberIsAnsweredAtOnceInInternationalForm() {
        var answer: String? = "none"
        service.provider.deliverPhoneNumber("81234567") { answer = it }
        assertEquals("+65 8123 4567", answer)
    }

    @Test
    fun invalidNumberWaitsForTheSdkAndIsAnsweredWithNull() {
        val done = CountDownLatch(1)
        var answer: String? = "none"
        service.provider.deliverPhoneNumber("123") {
            answer = it
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertNull(answer)
    }
}
