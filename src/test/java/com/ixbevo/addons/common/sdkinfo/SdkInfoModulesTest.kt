package com.ixbevo.addons.common.sdkinfo

import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next
import com.facebook.react.bridge.ReactApplicationContext
import com.ixbevo.basesdk.SdkState
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkInfoModulesTest {

    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())

    @Test
    fun sdkInfoListsTheInterceptedHostsAndTheShortVersion() {
        synchronized(SdkState.INSTANCE) {
            SdkState.interceptorHosts.clear()
            SdkState.interceptorHosts.add("pay.example")
        }
        val js = RecordingPromise.queue()

        RNSppSdkInfoNativeModule(context).getSDKInfo(RecordingPromise(js))

        assertEquals("resolve:{\"interceptDomainList\":[\"pay.example\"],\"version\":\"1.60\"}", next(js))
    }

    @Test
    fun accountInfoCarriesTheSignedInUid() {
        GatewayTokenManager.getInstance().saveToken(TokenInfo("token", 0L, "refresh", "42", "42", "hash"))
        val js = RecordingPromise.queue()

        SPPUserInfoModule(context).getAccountInfo("{}", RecordingPromise(js))

        assertEquals("resolve:{\"error\":0,\"errorMessage\":\"\",\"data\":{\"uid\":\"42\"}}", next(js))
    }
}
