package com.dalveren.ui.component.picker

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PDatePickerTest {

    private fun millis(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis

    @Test
    fun dayWheelFollowsTheChosenMonth() {
        val picker = PDatePicker(RuntimeEnvironment.getApplication())
        picker.yearPicker.setSelectedItem(2024, false)
        picker.monthPicker.setSelectedItem(2, false)
        assertEquals(29, picker.dayPicker.maxValue)
        picker.yearPicker.setSelectedItem(2023, false)
        assertEquals(28, picker.dayPicker.maxValue)
    }

    @Test
    fun maxDateLimitsOnlyTheLastYearAndMonth() {
        val picker = PDatePicker(RuntimeEnvironment.getApplication())
        picker.setMaxDate(millis(2020, 5, 17))
        picker.yearPicker.setSelectedItem(2030, false)
        assertEquals(2020, picker.year)
        picker.monthPicker.setSelectedItem(12, false)
        assertEquals(5, picker.month)
        assertEquals(17, picker.dayPicker.maxValue)

        picker.yearPicker.setSelectedYear(2019)
        assertEquals(12, picker.monthPicker.maxValue)
        picker.monthPicker.setSelectedItem(12, false)
        picker.dayPicker.setSelectedDay(31, false)
        assertEquals(31, picker.day)
    }

    @Test
    fun minDateRaisesTheFirstYearMonthAndDay() {
        val picker = PDatePicker(RuntimeEnvironment.getApplication())
        picker.setMinDate(millis(2021, 3, 10))
        picker.yearPicker.setSelectedItem(2000, false)
        assertEquals(2021, picker.year)
        picker.monthPicker.setSelectedItem(1, false)
        assertEquals(3, picker.month)
        assertEquals(10, picker.dayPicker.minValue)
    }
}
