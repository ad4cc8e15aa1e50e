package com.ixbevo.notification.channel

import com.ixbevo.message_center.PushChannelProvider

/**
 * Registered with ServiceRouter for PushChannelProvider; each invoke builds the FCM channel.
 */
internal object PushChannelProviderFactory : () -> PushChannelProvider {
    override fun invoke(): PushChannelProvider = FcmPushChannelProvider()
}
