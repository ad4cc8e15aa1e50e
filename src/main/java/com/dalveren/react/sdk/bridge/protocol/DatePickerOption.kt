package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/**
 * The date picker's option model: the start date in seconds, the bounds in milliseconds (0 for
 * none) and whether the day column is hidden.
 */
data class DatePickerOption(
    val initialDate: Long/*in second*/,
    val minDate: Long,
    val maxDate: Long,
    @SerializedName("hideDay") val isHideDay: Boolean
) {
    /**
     * Converts seconds to milliseconds; for example, 90 becomes 90000.
     */
    val timestamp: Long
        get() = initialDate * 1000
}
