package com.dalveren.luban.report.reporter_log

import androidx.appcompat.h
import com.dalveren.luban.common.utils.encrypt.Encryptor
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogReporterUtilsTest {

    private fun signature(): JSONObject = runBlocking {
        val request: Request = LogReporterUtils.addSigHeader("payload").url("http://127.0.0.1/").build()
        JSONObject(request.header("Apm-Signature-Headers")!!)
    }

    @Test
    fun serverTimeMovesOnWithTheLocalClockAndSignsThePayload() {
        val now = System.currentTimeMillis()
        h.N = now - 1000L
        h.O = now - 2000L

        val header = signature()

        val timeStamp = header.getLong("timeStamp")
        assertTrue(timeStamp >= now - 1000L + 2000L)
        assertEquals(Encryptor.encrypt("SIGNATURE_SALT_PLACEHOLDER_${timeStamp}_payload"), header.getString("obfSig"))
    }

    @Test
    fun staleServerTimeIsSyncedAgain() {
        h.N = 1L
        h.O = 1L
        val before = System.currentTimeMillis()

        val timeStamp = signature().getLong("timeStamp")

        assertTrue(timeStamp >= before)
        assertEquals(h.N, timeStamp)
    }
}
