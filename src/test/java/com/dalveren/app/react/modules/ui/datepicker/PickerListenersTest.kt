package com.dalveren.app.react.modules.ui.datepicker

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.facebook.react.bridge.PromiseImpl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class PickerListenersTest {
    private val resolved = ArrayList<Any?>()
    private val callback = BridgeCallback<Any>(PromiseImpl({ args -> resolved.add(args[0]) }, { }))

    private fun result(): JsonObject = JsonParser.parseString(resolved.single() as String).asJsonObject

    @Test
    fun pickedDateIsSentAsLocalMidnight() {
        DatePickerChangeListener(callback).onDateChanged(null, 2024, 0, 15)
        val expected = Calendar.getInstance().apply {
            set(2024, 0, 15, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val sent = result().get("timestamp").asLong
        // Only the milliseconds of the moment of the call may remain.
        assertTrue(sent - expected in 0..999)
    }

    @Test
    fun pickedTimeKeepsTodayWithTheChosenHourAndMinute() {
        TimePickerSetListener(callback).onTimeSet(null, 14, 30)
        val sent = Calendar.getInstance().apply { timeInMillis = result().get("timestamp").asLong }
        val today = Calendar.getInstance()
        assertEquals(14, sent.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, sent.get(Calendar.MINUTE))
        assertEquals(today.get(Calendar.DAY_OF_YEAR), sent.get(Calendar.DAY_OF_YEAR))
    }

    @Test
    fun dismissedTimePickerIsSentAsCancelled() {
        TimePickerDismissListener(callback).onDismiss(null)
        assertTrue(result().get("cancelled").asBoolean)
        assertEquals(0L, result().get("timestamp").asLong)
    }
}
