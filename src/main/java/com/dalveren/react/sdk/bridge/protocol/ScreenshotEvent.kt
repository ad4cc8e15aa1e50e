/*
 * Screenshot result passed as a NavigationTarget, holding an integer code and a message string.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigationTarget

data class ScreenshotEvent(
    @SerializedName("error")
    val code: Int,
    @SerializedName("message")
    val message: String
) : NavigationTarget()
