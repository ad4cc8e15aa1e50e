/*
 * Keeps the active body-encryption session: a random AES key and IV, that AES key RSA-encrypted
 * with the public key of one version, and AES-GCM encryption of bodies with them. On first access
 * the object picks a version from the secret store, builds the bean and queues a key exchange
 * request. switchVersion can later replace the version and the bean. The shared bodyEncryptBean is
 * lateinit, so init must set it before anything reads it. encrypt2 works on whichever bean the
 * caller passes in.
 */
package com.ixbevo.network.gateway.manager.bodyencrypt

import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.api.GatewayApiType
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.interceptor.impl.BodyEncryptUtil
import com.ixbevo.network.gateway.manager.bodyencrypt.ccms.CcmsConfig
import com.ixbevo.network.gateway.util.GatewayLogger
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

object BodyEncryptPathHelper {
    private val ccmsConfig = CcmsConfig
    private val secretStore = BodySecretKeyStore()
    /**
     * Each storeBean call assigns a new AtomicReference instead of calling set, so code holding
     * the old reference keeps seeing the old bean.
     */
    lateinit var bodyEncryptBean: AtomicReference<EncryptBean>
    private val exchangeHelper = ExchangeAesHelper()

    /**
     * key is (version, public key string). Every call makes a fresh IV and AES key, so encodeKey
     * changes even when the version stays the same.
     */
    fun storeBean(key: Pair<Int, String>) {
        val originIv = BodyEncryptUtil.generateIv()
        val base64Iv = BodyEncryptUtil.encodeBase64(originIv).also {
            GatewayLogger.info("BodyEncryptPathHelper", "Base64 IV: $it")
        }
        val aesKey = BodyEncryptUtil.generateAesKey()
        val aesKeyBytes = aesKey.encoded
        val base64AesKey = BodyEncryptUtil.encodeBase64(aesKeyBytes)

        // This Base64 RSA-encrypted AES key is what exchangeAes sends, and it is also how
        // in-flight exchanges are told apart.
        val encodeKey = BodyEncryptUtil.encodeBase64(BodyEncryptUtil.rsaEncrypt(aesKey.encoded, key.second)).also {
            GatewayLogger.info("BodyEncryptPathHelper", "Base64 RSA-AES-GCM Key: $it")
        }
        bodyEncryptBean = AtomicReference(
            EncryptBean(
                key.first, key.second, aesKey, base64AesKey,
                originIv, base64Iv, aesKeyBytes, encodeKey
            )
        )
    }

    /**
     * storeBean must run before exchangeAes, because exchangeAes reads the lateinit bean.
     */
    init {
        val currentVersion = secretStore.currentVersion
        // 依次取：当前版本的key、比当前版本高的key、第一个key
        val key = secretStore.getEntry(currentVersion)
            ?: secretStore.getHigherEntry(currentVersion)
            ?: secretStore.getLatestEntry()
        // With keys {1,3,5} and stored version 4, there is no entry for 4, so 5 is taken as the
        // next higher key. The stored value is rewritten to 5 so that later reads agree.
        if (key.first != currentVersion) {
            secretStore.prefs.edit().putInt("body_encrypt_secret_version_key", key.first).apply()
        }
        storeBean(key)
        exchangeAes()
    }

    @Throws(Exception::class)
    fun encrypt2(encrypt: EncryptBean, originInfo: ByteArray): ByteArray {
        GatewayLogger.info("BodyEncryptPathHelper", "before encrypt, size=" + originInfo.size)
        // A 128-bit tag means the output is the ciphertext followed by a 16-byte tag, 16 bytes
        // longer than originInfo. The IV comes from the bean.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, encrypt.originIv)
        cipher.init(Cipher.ENCRYPT_MODE, encrypt.aesKey, gcmSpec)
        return cipher.doFinal(originInfo)
    }

    /**
     * Synchronized so that concurrent calls don't interleave the read of the stored version with
     * its rewrite and the bean swap. A missing version falls back to the next key above the
     * current version, not above the requested one. With keys {1,3,5}, current 5 and request 4,
     * neither exists, so the smallest version, 1, is chosen. No exchange is started here.
     */
    @Synchronized
    fun switchVersion(version: Int) {
        val currentVersion = secretStore.currentVersion
        if (currentVersion == version) {
            return
        }
        val keyEntry = secretStore.getEntry(version)
            ?: secretStore.getHigherEntry(currentVersion) ?: secretStore.getLatestEntry()
        secretStore.prefs.edit().putInt("body_encrypt_secret_version_key", keyEntry.first).apply()
        storeBean(keyEntry)
    }

    fun exchangeAes() {
        val bean = bodyEncryptBean.get()
        val exchangeCount = ExchangeAesHelper.exchangeCount.get()
        val limit = ccmsConfig.exchangeLimit
        // The check is strictly greater, so with limit 3 a count of 3 still sends a request.
        if (exchangeCount > limit) {
            GatewayLogger.error(
                "ExchangeAesRemote",
                "exchangeAes has reach limit cur=${ExchangeAesHelper.exchangeCount.get()},limit=$limit"
            )
        } else {
            val exchangingKeys = ExchangeAesHelper.exchangingKeys
            // 同一个key正在交换中则不重复请求
            if (exchangingKeys.contains(bean.encodeKey)) {
                GatewayLogger.warn("ExchangeAesRemote", "exchangeAes isExchanging key=${bean.encodeKey}")
            } else {
                // The key is marked before the request is queued, so a repeat call with the same
                // bean is skipped.
                exchangingKeys.add(bean.encodeKey)
                GatewayLogger.info("ExchangeAesRemote", "exchangeAes exchangeAes key=${bean.encodeKey}")
                // With no executor nothing is sent, yet the key stays in exchangingKeys.
                val requestExecutor = GatewayApi.getManager().requestExecutor
                if (requestExecutor != null) {
                    val requestBody = ExchangeAesHelper.ExchangeAesRequest(bean.encodeKey)
                    val headers = HashMap<String, String>()
                    // The version goes in a header next to the encrypted key it belongs to.
                    headers["X-Encrypt-Version"] = bean.version.toString()
                    val builder = GatewayRequest.Builder<ExchangeAesHelper.ExchangeAesResponse>()
                    builder.path = "/base/v1/exchange_sk"
                    builder.body = requestBody
                    builder.headers(headers)
                    builder.interceptMode = GatewayApiType.GATEWAY_V2_API
                    builder.responseType = ExchangeAesHelper.ExchangeAesResponse::class.java
                    builder.method = "POST"
                    requestExecutor.enqueue(builder.build(), ExchangeAesCallback(bean))
                }
            }
        }
    }
}
