package com.dalveren.app.network.processors

import com.dalveren.arch.network.CrashReporting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseProcessorTest {
    private val reported = ArrayList<Pair<Throwable, String>>()
    private val originalOnCrash = CrashReporting.onCrash

    private class FailingProcessor(private val failure: Exception) : BaseProcessor() {
        override fun getCommand(): Int = 7

        override fun processPayload(data: ByteArray?, length: Int) {
            throw failure
        }
    }

    @After
    fun tearDown() {
        CrashReporting.onCrash = originalOnCrash
    }

    @Test
    fun unexpectedProcessorFailureIsReportedAsCrash() {
        CrashReporting.onCrash = { e, from -> reported.add(e to from) }
        val failure = IllegalStateException("boom")

        FailingProcessor(failure).handleData(byteArrayOf(1, 2), 2)

        assertEquals(1, reported.size)
        assertSame(failure, reported[0].first)
        assertEquals("crash_from:Processor", reported[0].second)
    }

    @Test
    fun unreadablePayloadIsOnlyLogged() {
        CrashReporting.onCrash = { e, from -> reported.add(e to from) }

        FailingProcessor(IOException("truncated")).handleData(byteArrayOf(1), 1)

        assertEquals(0, reported.size)
    }

    @Test
    fun labelCarriesTheCommandNumber() {
        assertEquals("CMD:007 | FailingProcessor", FailingProcessor(IOException()).strictModeCheck.name)
    }
}
