package com.dalveren.app.domain.interactor.biometric

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.network.http.api.ShopeeSgOtherApi
import com.dalveren.app.ui.auth2.biometric.BiometricResult
import com.dalveren.app.util.NetworkEventBus
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyPairGenerator
import java.security.Signature

/**
 * The biometric interactors as the user component joins them: a Retrofit ShopeeSgOtherApi (the
 * server answers through an OkHttp interceptor, no network) and results on the network bus.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricInteractorsTest {
    private val sent = ArrayList<Pair<String, JsonObject>>()
    private val results = ArrayList<Any?>()
    private val listener = EventHandler { event: EventReceiver -> results.add(event.data) }

    private fun api(code: Int, body: String): ShopeeSgOtherApi {
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val buffer = Buffer()
            chain.request().body!!.writeTo(buffer)
            sent.add(chain.request().url.encodedPath to JsonParser.parseString(buffer.readUtf8()).asJsonObject)
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
        return Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ShopeeSgOtherApi::class.java)
    }

    private fun listen(name: String) = EventBus.register(name, listener, EventBus.BusType.NETWORK_BUS)

    @After
    fun tearDown() {
        EventBus.unregister("BIOMETRIC_VERIFY_RESULT", listener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("BIOMETRIC_ENABLE_RESULT", listener, EventBus.BusType.NETWORK_BUS)
    }

    @Test
    fun verifySignsUserAndTimestampWithTheDecryptedKey() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        listen("BIOMETRIC_VERIFY_RESULT")
        val interactor = BiometricVerifyInteractor(NetworkEventBus(), api(200, "{\"error\":0}"))
        interactor.userId = 42
        interactor.mode = 1
        interactor.privateKey = Base64.encodeToString(pair.private.encoded, Base64.DEFAULT)

        interactor.run()

        val (path, body) = sent.single()
        assertEquals("/api/v4/account/biometric/verify", path)
        assertEquals(42L, body["userid"].asLong)
        assertEquals(1, body["mode"].asInt)
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(pair.public)
        verifier.update("42:${body["timestamp"].asLong}".toByteArray())
        assertTrue(verifier.verify(Base64.decode(body["signature"].asString, Base64.DEFAULT)))
        assertEquals(listOf(BiometricResult.Success), results)
    }

    @Test
    fun verifyWithoutKeyFailsWithoutAsking() {
        listen("BIOMETRIC_VERIFY_RESULT")
        BiometricVerifyInteractor(NetworkEventBus(), api(200, "{\"error\":0}")).run()

        assertTrue(sent.isEmpty())
        assertEquals(listOf(BiometricResult.Failure(-10000)), results)
    }

    @Test
    fun enableReportsTheServerErrorCode() {
        listen("BIOMETRIC_ENABLE_RESULT")
        val interactor = BiometricEnableInteractor(NetworkEventBus(), api(200, "{\"error\":7,\"error_msg\":\"no\"}"))
        interactor.userId = 5
        interactor.publicKeyPem = "PEM"

        interactor.run()

        val (path, body) = sent.single()
        assertEquals("/api/v4/account/biometric/enable", path)
        assertEquals("PEM", body["public_key"].asString)
        assertEquals(listOf(BiometricResult.Failure(7)), results)
    }

    @Test
    fun enableHttpFailureIsTheUnknownError() {
        listen("BIOMETRIC_ENABLE_RESULT")
        BiometricEnableInteractor(NetworkEventBus(), api(500, "")).run()

        assertEquals(listOf(BiometricResult.Failure(-10000)), results)
    }
}
