package com.dalveren.react.sdk.bridge.protocol

/**
 * The date the user picked, as a timestamp in milliseconds.
 */
class DatePickerResult {
    var timestamp: Long = 0
}
