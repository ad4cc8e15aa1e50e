/*
 * Response passed as a NavigationTarget, holding one boolean showing flag.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.NavigationTarget

data class ShowAnimationInTabResponse(
    val showing: Boolean
): NavigationTarget()
