package com.dalveren.app.network.util

import com.facebook.react.modules.network.ShopeeNetworkProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkSessionConfigTest {

    @Test
    fun theSessionIdAndTempBodiesReachReactNetworking() {
        NetworkSessionConfig.applySessionConfig()
        val config = ShopeeNetworkProvider.getSHPNetworkConfig()
        assertEquals(NetworkSessionConfig.sessionId, config.sessionID)
        assertTrue(config.enabledRequestTempBody)
    }
}
