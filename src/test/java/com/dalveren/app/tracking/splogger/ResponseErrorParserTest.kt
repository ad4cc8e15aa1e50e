package com.dalveren.app.tracking.splogger

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResponseErrorParserTest {

    private fun response(body: String, type: String) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/api").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(body.toResponseBody(type.toMediaType()))
        .build()

    @Test
    fun errorFieldOfAJsonBodyIsTheCode() {
        val r = response("""{"error":90309999,"msg":"x"}""", "application/json; charset=utf-8")
        assertEquals("90309999", ResponseErrorParser.extractErrorCode(r))
        // The body stays readable for later readers.
        assertEquals("""{"error":90309999,"msg":"x"}""", r.body!!.string())
    }

    @Test
    fun nonJsonOrMissingFieldGivesNull() {
        assertNull(ResponseErrorParser.extractErrorCode(response("""{"error":1}""", "text/plain")))
        assertNull(ResponseErrorParser.extractErrorCode(response("""{"msg":"x"}""", "application/json")))
    }
}
