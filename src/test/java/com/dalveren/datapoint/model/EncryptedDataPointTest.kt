package com.dalveren.datapoint.model

import com.dalveren.datapoint.DataPointKeys
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedDataPointTest {
    @After
    fun tearDown() {
        System.clearProperty("datapoint.rsa_public_key")
        DataPointKeys.rsaCipher = null
    }

    @Test
    fun receiverWithThePrivateKeyReadsThePayload() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        System.setProperty("datapoint.rsa_public_key", Base64.getEncoder().encodeToString(pair.public.encoded))
        DataPointKeys.rsaCipher = null
        val dataPoint = DataPoint().apply {
            eventName = "location"
            sessionId = "s-1"
        }

        val envelope = JSONObject(EncryptedDataPoint(dataPoint).getActionData())

        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        val aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(envelope.getString("key")))
        assertEquals(16, aesKey.size)
        val aes = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(ByteArray(16)))
        val payload = JSONObject(String(aes.doFinal(Base64.getMimeDecoder().decode(envelope.getString("encryptedData")))))
        assertEquals("location", payload.getString("event_name"))
        assertEquals("s-1", payload.getString("session_id"))
        assertEquals("android", payload.getString("platform"))
    }

    @Test
    fun withoutPublicKeyNothingIsSent() {
        assertEquals("", EncryptedDataPoint(DataPoint()).getActionData())
    }
}
