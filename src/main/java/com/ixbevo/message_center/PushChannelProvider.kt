/*
 * Describes a push channel: its type code, token, availability check and token reset.
 */
package com.ixbevo.message_center

import androidx.annotation.Keep

@Keep
interface PushChannelProvider {
    val notifyType: Int
    val token: String
    fun checkPushChannelAvailable(): Boolean
    fun resetToken()
}
