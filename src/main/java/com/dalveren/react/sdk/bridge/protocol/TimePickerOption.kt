package com.dalveren.react.sdk.bridge.protocol

/**
 * TimePickerOption
 *
 * Description: the option model
 *
 */
data class TimePickerOption(val initialTime: Long/*in second*/, val minuteInterval: Int, val timeFormat: Int) {
    /**
     * Converts seconds to milliseconds; for example, 90 becomes 90000.
     */
    val timestamp: Long
        get() = initialTime * 1000
}
