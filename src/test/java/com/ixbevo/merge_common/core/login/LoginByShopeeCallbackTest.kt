package com.ixbevo.merge_common.core.login

import com.ixbevo.merge_common.core.login.bean.AppLoginResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.token.GatewayTokenManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginByShopeeCallbackTest {

    @Test
    fun theTokenIsSavedBeforeTheCallerHearsOfTheLoginAndErrorsSaveNothing() {
        val tokens = GatewayTokenManager.getInstance()
        val heard = mutableListOf<String>()
        val caller = object : GatewayCallback<AppLoginResponse> {
            override fun onSuccess(response: AppLoginResponse) { heard += "ok:" + tokens.token + ":" + tokens.userId }
            override fun onError(code: Int, message: String?, detail: String?) { heard += "error:$code:" + tokens.token }
        }
        val login = AppLoginResponse("77", "access-1", 4102444800L, "refresh-1", "en", "device", "hash", null, emptyList())

        LoginByShopeeCallback(caller).onSuccess(login)
        LoginByShopeeCallback(caller).onError(401, "expired", null)

        assertEquals(listOf("ok:access-1:77", "error:401:access-1"), heard)
        assertEquals("hash", tokens.getUserIdHash())
    }
}
