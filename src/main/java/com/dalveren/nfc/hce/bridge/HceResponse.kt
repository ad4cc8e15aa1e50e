/*
 * Navigation target pairing a command with its response text, exempt from shrinking via @Keep.
 */
package com.dalveren.nfc.hce.bridge

import androidx.annotation.Keep
import com.dalveren.navigator.NavigationTarget

@Keep
data class HceResponse(
        val command: String,
        /**
         * command的具体信息
         */
        val response: String
) : NavigationTarget()
