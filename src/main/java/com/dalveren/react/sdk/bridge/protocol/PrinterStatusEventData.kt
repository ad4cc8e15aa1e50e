/*
 * Event payload carrying one integer status code, passed along as a NavigationTarget.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.NavigationTarget

data class PrinterStatusEventData(val statusCode: Int) : NavigationTarget()
