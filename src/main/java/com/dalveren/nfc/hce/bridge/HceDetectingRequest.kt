/*
 * Navigation target holding one flag, kept from shrinking by @Keep.
 */
package com.dalveren.nfc.hce.bridge

import androidx.annotation.Keep
import com.dalveren.navigator.NavigationTarget

@Keep
data class HceDetectingRequest(
        val shouldTurnOnNfc: Boolean
) : NavigationTarget()
