package com.dalveren.app.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okio.e
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OkioTypeAdapterTest {
    private val gson: Gson = GsonBuilder().registerTypeAdapter(e::class.java, OkioTypeAdapter()).create()

    @Test
    fun bytesTravelAsBase64AndComeBack() {
        assertEquals("hi", gson.fromJson("\"aGk=\"", e::class.java).utf8())
        val json = gson.toJson(e.f("hi"), e::class.java)
        assertEquals("hi", gson.fromJson(json, e::class.java).utf8())
    }

    @Test
    fun nullAndTextThatIsNotBase64ReadAsNull() {
        assertNull(gson.fromJson("null", e::class.java))
        assertNull(gson.fromJson("\"%%%\"", e::class.java))
    }
}
