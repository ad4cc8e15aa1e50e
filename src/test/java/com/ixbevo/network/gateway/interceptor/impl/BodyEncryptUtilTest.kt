package com.ixbevo.network.gateway.interceptor.impl

import android.util.Base64
import com.ixbevo.network.gateway.manager.bodyencrypt.EncryptBean
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BodyEncryptUtilTest {

    @Test
    fun theAesKeyWrappedWithAPemPublicKeyOpensWithItsPrivateKey() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val pem = "-----BEGIN PUBLIC KEY-----\n" +
            Base64.encodeToString(pair.public.encoded, Base64.DEFAULT) + "-----END PUBLIC KEY-----\n"
        val aesKey = BodyEncryptUtil.generateAesKey()

        val wrapped = BodyEncryptUtil.rsaEncrypt(aesKey.encoded, pem)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        assertArrayEquals(aesKey.encoded, cipher.doFinal(wrapped))
        assertEquals(32, aesKey.encoded.size)
    }

    @Test
    fun aResponseSealedWithTheRequestKeyAndIvDecryptsToItsText() {
        val key = BodyEncryptUtil.generateAesKey()
        val iv = BodyEncryptUtil.generateIv()
        val sealed = Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv)) }
            .doFinal("{\"code\":0}".toByteArray())
        val bean = EncryptBean(3, "pk", key, "", iv, BodyEncryptUtil.encodeBase64(iv), key.encoded, BodyEncryptUtil.encodeBase64(byteArrayOf(1, 0xAB.toByte())))

        assertEquals("{\"code\":0}", BodyEncryptUtil.decrypt(bean.sessionKey, sealed, bean.secretKey))
        assertEquals("01ab", bean.keyHex)
        assertEquals(12, iv.size)
    }

    @Test(expected = javax.crypto.AEADBadTagException::class)
    fun aBodySealedWithAnotherIvIsRejected() {
        val key = BodyEncryptUtil.generateAesKey()
        val sealed = Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, BodyEncryptUtil.generateIv())) }
            .doFinal("x".toByteArray())
        BodyEncryptUtil.decrypt(key, sealed, BodyEncryptUtil.generateIv())
    }
}
