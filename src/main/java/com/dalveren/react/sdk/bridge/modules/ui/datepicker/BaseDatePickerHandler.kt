package com.dalveren.react.sdk.bridge.modules.ui.datepicker

import android.app.Activity
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DatePickerOption
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult
import com.dalveren.react.sdk.bridge.protocol.TimePickerOption
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult

/**
 * What one host activity does for the date picker module: the app shows the pickers and answers
 * the callback with the picked value or a cancelled result.
 */
abstract class BaseDatePickerHandler : ReactModuleHelper() {

    abstract fun showTimePicker(activity: Activity, option: TimePickerOption, callback: BridgeCallback<TimePickerResult>)

    abstract fun showDatePicker(activity: Activity, option: DatePickerOption, callback: BridgeCallback<DatePickerResult>)
}
