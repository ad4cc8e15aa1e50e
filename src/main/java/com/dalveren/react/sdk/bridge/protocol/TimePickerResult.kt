package com.dalveren.react.sdk.bridge.protocol

/**
 * The time the user picked, as a timestamp in milliseconds, or cancelled when the picker was
 * closed without one.
 */
class TimePickerResult {
    var timestamp: Long = 0
    var cancelled: Boolean = false
}
