package com.dalnezo.spp.module

import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ModuleFactoryTest {

    @After
    fun signOut() {
        GatewayTokenManager.getInstance().clearToken()
    }

    @Test
    fun accountModuleHandsTheSdkTheGatewayTokenOfTheSignedInUser() {
        val account = ModuleFactory().createAccountModule()
        GatewayTokenManager.getInstance().clearToken()
        assertEquals("", account.getAccessToken())

        GatewayTokenManager.getInstance().saveToken(TokenInfo("token-1", 100L, "refresh", "7", "7", "hash"))
        assertEquals("token-1", account.getAccessToken())

        GatewayTokenManager.getInstance().clearToken()
        assertEquals("", account.getAccessToken())
    }
}
