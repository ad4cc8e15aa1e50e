package com.ixbevo.network.gateway.interceptor.impl

import android.util.Base64
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.api.GatewayConfig
import com.ixbevo.network.gateway.api.PreferenceReader
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RawRequest
import com.ixbevo.network.gateway.internal.RawResponse
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.manager.bodyencrypt.ccms.CcmsConfig
import com.ixtefen.oktcp.RequestContent
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BodyEncryptInterceptorTest {

    /** A config with nothing stored: every setting answers its default. */
    private val defaults = object : PreferenceReader {
        override fun getString(str: String, def: String?): String? = def
        override fun getInt(): Int = 0
        override fun getBoolean(str: String, def: Boolean): Boolean = def
    }

    @Test
    fun twoBodiesGoOutUnderNoncesOfTheirOwnThatTheGatewayReads() {
        val manager = GatewayApi.getManager()
        val earlier = runCatching { manager.globalConfig }.getOrNull()
        manager.globalConfig = GatewayConfig(GatewayConfig.Builder().apply {
            context = RuntimeEnvironment.getApplication()
            reader = defaults
        })
        try {
            val gatewayKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
            manager.bodyEncryptKey[1] = Base64.encodeToString(gatewayKeys.public.encoded, Base64.NO_WRAP)
            CcmsConfig.whitelist.add("/v1/pay")
            val sent = ArrayList<RawRequest>()
            val gateway = GatewayInterceptor { sent.add((it as RealInterceptorChain).request); RawResponse(RawResponse.Builder()) }
            val request = RawRequest.RequestBuilder().apply {
                url = "https://api.gw.example/v1/pay"
                path = "/v1/pay"
                body = RequestContent("{\"amount\":1}".toByteArray(), "application/json")
            }.build()

            repeat(2) { BodyEncryptInterceptor().encryptAndProceed(request, RealInterceptorChain(listOf(gateway), 0, request), true) }

            assertEquals(2, sent.size)
            assertNotEquals(sent[0].getHeader("X-Encrypt-Nonce"), sent[1].getHeader("X-Encrypt-Nonce"))
            sent.forEach {
                val aesKey = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, gatewayKeys.private) }
                    .doFinal(Base64.decode(it.getHeader("X-Encrypt-Key")!!.removePrefix("000"), Base64.NO_WRAP))
                val nonce = Base64.decode(it.getHeader("X-Encrypt-Nonce"), Base64.NO_WRAP)
                assertEquals("{\"amount\":1}", BodyEncryptUtil.decrypt(SecretKeySpec(aesKey, "AES"), it.body.content, nonce))
            }
        } finally {
            earlier?.let { manager.globalConfig = it }
        }
    }
}
