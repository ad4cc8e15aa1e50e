package com.dalveren.luban.module.custom.data

import com.google.protobuf.CodedInputStream
import com.google.protobuf.WireFormat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomPbInfoTest {

    /** Field number to its values, read from one message's wire form. */
    private fun fields(bytes: ByteArray): Map<Int, List<Any>> {
        val input = CodedInputStream.newInstance(bytes)
        val out = LinkedHashMap<Int, MutableList<Any>>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            val value: Any = when (WireFormat.getTagWireType(tag)) {
                WireFormat.WIRETYPE_VARINT -> input.readInt64()
                WireFormat.WIRETYPE_FIXED64 -> input.readDouble()
                WireFormat.WIRETYPE_LENGTH_DELIMITED -> input.readByteArray()
                else -> error("unexpected wire type in tag $tag")
            }
            out.getOrPut(WireFormat.getTagFieldNumber(tag)) { ArrayList() }.add(value)
        }
        return out
    }

    @Test
    fun customEventGoesOutAsProtobufWithItsValuesDimensionsAndPointId() = runBlocking {
        val info = CustomInfo(9083).apply {
            values = listOf(1.5, 2.0)
            dimensions = listOf("home", "tab")
            extra = "{\"k\":1}"
        }
        val report = CustomPbInfo(info)
        assertTrue(report.isPbData())
        assertFalse(report.isHTTPData())
        assertNull(report.getJsonData())
        assertEquals("CUSTOM", report.taskName())

        val data = report.getPbData()!!
        val top = fields(data.toByteArray())
        val common = fields(top.getValue(1).single() as ByteArray)
        val metric = fields(top.getValue(2).single() as ByteArray)

        // The point id of the common info and the metric's event type both carry the event type.
        assertEquals(9083L, common.getValue(1).single())
        assertEquals(9083L, metric.getValue(1).single())
        // value0, value1 are fields 2, 3; dimension0, dimension1 are fields 32, 33; extra is 62.
        assertEquals(1.5, metric.getValue(2).single())
        assertEquals(2.0, metric.getValue(3).single())
        assertEquals("home", String(metric.getValue(32).single() as ByteArray))
        assertEquals("tab", String(metric.getValue(33).single() as ByteArray))
        assertEquals("{\"k\":1}", String(metric.getValue(62).single() as ByteArray))
        // Unset slots are not written.
        assertFalse(metric.containsKey(4))
        assertFalse(metric.containsKey(34))
    }

    @Test
    fun valuesBeyondTheThirtySlotsAreDropped() = runBlocking {
        val info = CustomInfo(1).apply { values = (1..31).map { it.toDouble() } }
        val metric = fields(fields(CustomPbInfo(info).getPbData()!!.toByteArray()).getValue(2).single() as ByteArray)

        assertEquals(30.0, metric.getValue(31).single())
        // Field 32 is dimension0: the 31st value has no slot.
        assertFalse(metric.containsKey(32))
    }
}
