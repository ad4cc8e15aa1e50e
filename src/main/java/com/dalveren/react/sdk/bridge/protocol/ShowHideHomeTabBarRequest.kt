/*
 * Request with a show flag and a duration in milliseconds that defaults to 0.
 */
package com.dalveren.react.sdk.bridge.protocol

data class ShowHideHomeTabBarRequest(
    val shouldShow: Boolean,
    val animationDurationInMilliSec: Long = 0
)
