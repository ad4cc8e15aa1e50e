package com.dalveren.react.sdk.bridge.protocol

/**
 * The date the user picked, as a timestamp in milliseconds, or cancelled when the picker was
 * closed without one.
 */
class DatePickerResult {
    var timestamp: Long = 0
    var cancelled: Boolean = false
}
