/*
 * Encrypts JSON POST bodies sent to "api.gw" hosts and decrypts the replies, then reacts to
 * key-related codes the server sends back. intercept lets a request pass unchanged unless the
 * endpoint, CcmsConfig, the network and stored flags, the method, the content type and the host
 * all allow encryption. encryptAndProceed works from one snapshot of the shared
 * BodyEncryptPathHelper key bean, given a fresh IV. It uses that snapshot to encrypt, to set the
 * X-Encrypt headers and to decrypt. It then reads X-Resp-Code, reports CyberEyeManager metrics,
 * and on 99929 or 99930 rotates keys, retrying once on 99930.
 */
package com.ixbevo.network.gateway.interceptor.impl

import android.annotation.SuppressLint
import android.net.Uri
import android.os.SystemClock
import com.airbnb.lottie.model.animatable.GatewayResponseBody
import com.dalveren.libdeviceinfo.network.NetworkUtils
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RawRequest
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawResponse
import com.ixbevo.network.gateway.manager.bodyencrypt.BodyEncryptPathHelper
import com.ixbevo.network.gateway.manager.bodyencrypt.ccms.CcmsConfig
import com.ixbevo.network.gateway.util.GatewayLogger
import com.ixtefen.oktcp.RequestContent
import java.nio.charset.StandardCharsets

/**
 * ---------------------------------------------------------------------------
 * ## BodyEncryptInterceptor
 *
 * Request body 加密拦截器
 *
 * |  错误码   |  含义              |
 * |---------|-------------------|
 * |  100   | 请求 body 加密失败    |
 * |  101   | 响应 body 解密失败    |
 *
 * X-Encrypt-Key: keyBase64 不为空时为 "000" + keyBase64, 否则为 "100" + keyHex
 * ---------------------------------------------------------------------------
 */

class BodyEncryptInterceptor : GatewayInterceptor {
    @SuppressLint("LongLogTag")
    override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
        // The cast throws ClassCastException for any other Chain type; encryptAndProceed makes the
        // same cast before each proceed.
        val realChain = chain as RealInterceptorChain
        val request = realChain.request

        val manager = GatewayApi.getManager()
        // Only environments whose apiUrl is listed in EncryptApis.endpoints are encrypted; a null
        // current environment yields contains(null).
        val isEndpointSupport = EncryptApis.endpoints.contains(manager.environmentSwitcher.current?.apiUrl)
        if (!isEndpointSupport) {
            return realChain.proceed(request)
        }
        // Requires CcmsConfig.encryptEnabled; the stored forbidden flag is consulted only while
        // NetworkUtils reports a connection, because a disconnected device short-circuits the OR
        // to true.
        val isEncrypt = CcmsConfig.encryptEnabled
                && (!NetworkUtils.isNetworkConnected(manager.globalConfig.context) || !manager.globalConfig.context
            .getSharedPreferences("forbidden_zone_store", 0)
            .getBoolean("SPP_SDK_NET_BODY_ENCRYPT_FORBIDDEN", false))
        if (!isEncrypt) {
            return realChain.proceed(request)
        }

        val url = request.url
        if (url == null || request.queryParams == null
            || request.path == null) {
            return realChain.proceed(request)
        } else {
            // From here on the rebuilt request is what gets checked and proceeded.
            val newRequest = RawRequest.RequestBuilder(request).build()
            val body = newRequest.body
            // body null
            if (body == null) {
                return realChain.proceed(newRequest)
            }
            // only for Post
            if (!"post".equals(newRequest.method, true)) {
                GatewayLogger.error(
                    "BodyEncryptInternalInterceptor",
                    "not post. current method=${newRequest.method}"
                )
                return realChain.proceed(newRequest)
            }
            // only support JSON body
            if (!(body.contentType ?: "").lowercase().contains("application/json", false)) {
                return realChain.proceed(newRequest)
            }
            // 判断 cloud 地址
            val host = Uri.parse(url).host
            if (!(host != null && host.startsWith("api.gw", false))) {
                return realChain.proceed(newRequest)
            }
            // first=true allows at most one retry inside encryptAndProceed.
            return encryptAndProceed(newRequest, chain, true)
        }
    }

    /**
     * Encrypts when the path is whitelisted, sends the request, decrypts the reply and handles
     * key-rotation codes; the first flag limits recursion to one retry.
     */
    fun encryptAndProceed(
        request: RawRequest,
        chain: GatewayInterceptor.Chain,
        first: Boolean
    ): RawResponse {
        var response: RawResponse
        // A null path becomes "", which is then looked up in the whitelist.
        val pathForMetric: String = request.path ?: ""
        val isHit = CcmsConfig.encryptEnabled && CcmsConfig.whitelist.contains(pathForMetric)
        // copy, with a fresh IV: no two bodies go out under the same key and nonce
        val cacheValueSnapshot = BodyEncryptUtil.generateIv().let {
            // Every header, the encryption and the decryption in this call use this snapshot, so a
            // concurrent change to the shared bean cannot mix key versions within one request.
            BodyEncryptPathHelper.bodyEncryptBean.get().copy(originIv = it, base64Iv = BodyEncryptUtil.encodeBase64(it))
        }
        if (isHit) {
            val bodyInfo = request.body.content
            // The builder starts from the plain request with encrypted=false; the catch branch
            // returns it untouched, so a failed encryption still sends the original body.
            val encryptedRequest = BodyEncryptUtil.EncryptedRequest.Builder().setRequest(request)
                .setEncrypted(false).let {
                    try {
                        val startTime = SystemClock.elapsedRealtime()
                        // encrypt2 returns the ciphertext that becomes the new body content,
                        // keeping the original content type.
                        val pair = BodyEncryptPathHelper.encrypt2(cacheValueSnapshot, bodyInfo)
                        val endTime = SystemClock.elapsedRealtime()
                        val path = request.path
                        val cost = endTime - startTime
                        // 忽略异常耗时(超过一小时)
                        if (cost >= 0L && cost <= 3600000L) {
                            val labels = Labels().apply {
                                put("path", path ?: "")
                                put("flow", "gw_encryption")
                                put("related_flow", "gw_body_encryption")
                            }
                            CyberEyeManager.reportMetric(Metric("n_base_flow_duration", labels, cost))
                        }
                        val encrypted = RawRequest.RequestBuilder(request)
                            .apply { body = RequestContent(pair, request.body.contentType) }.build()
                        it.setRequest(encrypted).setEncrypted(true)
                    } catch (exception: Exception) {
                        GatewayLogger.error(
                            "BodyEncryptInternalInterceptor",
                            "createEncryptRequest encrypt err->${exception.message}"
                        )
                        val path = request.path
                        val labels = Labels().apply {
                            put("flow", "gw_encryption")
                            if (path != null) {
                                put("path", path)
                            }
                            // Error code 100 marks request-body encryption failure, suffixed with
                            // the exception message.
                            put("code", "100:${exception.message}")
                            put("type", cacheValueSnapshot.version.toString())
                        }
                        CyberEyeManager.reportMetric(Metric("n_base_flow_error_total", labels, 1L))
                        it
                    }
                }.build()
            // first is the request to send, second tells whether encryption succeeded and so
            // whether headers are added and the response is decrypted.
            val p = encryptedRequest.pair
            val f = p.first
            // The headers are cleared even on the plain path, so a request that failed to encrypt
            // never carries leftover encryption headers.
            f.headers.apply {
                remove("X-Encrypt-Version")
                remove("X-Encrypt-Key")
                remove("X-Encrypt-Nonce")
            }
            if (p.second) {
                f.headers.let {
                    it.put("X-Encrypt-Version", cacheValueSnapshot.version.toString())
                    // 拼接前缀
                    val result = if (!cacheValueSnapshot.keyBase64.isNullOrEmpty()) {
                        "000${cacheValueSnapshot.keyBase64}"
                    } else {
                        "100${cacheValueSnapshot.keyHex}"
                    }
                    GatewayLogger.info(
                        "BodyEncryptBean",
                        "getResultRsaEncryptAesKeyBase64 result=$result"
                    )
                    it.put("X-Encrypt-Key", result)
                    // Version, key and nonce all come from the same snapshot used in encrypt2.
                    it.put("X-Encrypt-Nonce", cacheValueSnapshot.nonce)
                }
                // proceed
                response = (chain as RealInterceptorChain).proceed(f)
                // decrypt
                response.body?.let { b ->
                    try {
                        val startTime = SystemClock.elapsedRealtime()
                        // Decrypts with the snapshot's sessionKey and secretKey, so the reply is
                        // read with the key this request was encrypted under.
                        val decrypt = BodyEncryptUtil.decrypt(
                            cacheValueSnapshot.sessionKey,
                            b.a,
                            cacheValueSnapshot.secretKey
                        )
                        val endTime = SystemClock.elapsedRealtime()
                        val path = f.path
                        val cost = endTime - startTime
                        if (cost >= 0L && cost <= 3600000L) {
                            val labels = Labels().apply {
                                put("path", path ?: "")
                                put("flow", "gw_encryption")
                                put("related_flow", "gw_body_decryption")
                            }
                            CyberEyeManager.reportMetric(Metric("n_base_flow_duration", labels, cost))
                        }
                        // The decrypted text replaces the body as UTF-8 bytes; b.b and b.c are
                        // carried over unchanged.
                        response.body = GatewayResponseBody(decrypt.toByteArray(StandardCharsets.UTF_8), b.b, b.c)
                    } catch (exception: Exception) {
                        val path = f.path
                        val labels = Labels().apply {
                            put("flow", "gw_encryption")
                            if (path != null) {
                                put("path", path)
                            }
                            // Code 101 marks response decryption failure; the response is then
                            // returned with its body still encrypted.
                            put("code", "101:${exception.message}")
                            put("type", cacheValueSnapshot.version.toString())
                        }
                        CyberEyeManager.reportMetric(Metric("n_base_flow_error_total", labels, 1L))
                        GatewayLogger.error(
                            "BodyEncryptInternalInterceptor",
                            "parse response Exception e=${exception.message}"
                        )
                    }
                }
            } else {
                // proceed
                response = (chain as RealInterceptorChain).proceed(f)
            }
        } else {
            // 无需加密
            response = (chain as RealInterceptorChain).proceed(request)
        }
        // A missing or non-numeric X-Resp-Code leaves 0, which skips the error metrics and all key
        // handling below.
        var businessCode = 0
        val rspCodeStr = response.header("X-Resp-Code")
        kotlin.runCatching { rspCodeStr.toInt() }.onSuccess {
            businessCode = it
        }.onFailure {
            GatewayLogger.error(
                "BodyEncryptInternalInterceptor",
                "parse businessCodeStr err businessCodeStr=$rspCodeStr"
            )
        }
        // Stays -1 when X-Encrypt-Version is absent or unparsable, and that -1 is then passed to
        // switchVersion.
        var recommendEncryptVer = -1
        response.header("X-Encrypt-Version").also { rv ->
            kotlin.runCatching { rv.toInt() }.onSuccess {
                recommendEncryptVer = it
            }.onFailure {
                GatewayLogger.error(
                    "BodyEncryptInternalInterceptor",
                    "parse recommendEncryptVerStr err, recommendEncryptVerStr=$rv"
                )
            }
        }
        // Read after the response so it can be compared with the snapshot to see whether another
        // call has already rotated the key.
        val currentCacheValueSnapshot = BodyEncryptPathHelper.bodyEncryptBean.get()
        // Error metrics are reported only for whitelisted requests with a nonzero code; the
        // exchange_sk path is labelled with related_flow instead of its path.
        if (isHit && businessCode != 0) {
            if (request.path == "/base/v1/exchange_sk") {
                val labels = Labels().apply {
                    put("flow", "gw_encryption")
                    put("code", rspCodeStr)
                    put("type", cacheValueSnapshot.version.toString())
                    put("related_flow", "gw_body_encryption_exchange")
                }
                CyberEyeManager.reportMetric(Metric("n_base_flow_error_total", labels, 1L))
            } else {
                val path = request.path
                val labels = Labels().apply {
                    put("flow", "gw_encryption")
                    if (path != null) {
                        put("path", path)
                    }
                    put("code", rspCodeStr)
                    put("type", cacheValueSnapshot.version.toString())
                }
                CyberEyeManager.reportMetric(Metric("n_base_flow_error_total", labels, 1L))
            }
            GatewayLogger.info(
                "BodyEncryptInternalInterceptor",
                "code=${businessCode},msg=${response.message}"
            )
        }
        // Any other code returns the response as is.
        when (businessCode) {
            99929 -> {
                GatewayLogger.warn(
                    "BodyEncryptInternalInterceptor",
                    "err:99929 for url:${request.url}" +
                            " ,be ver=${recommendEncryptVer},requestRsaVer:${cacheValueSnapshot.version},memoryRsaVer:${currentCacheValueSnapshot.version}"
                )
                // Rotates only if no other call has changed the AES key since this request took
                // its snapshot, which avoids rotating twice.
                if (cacheValueSnapshot.aesKey == currentCacheValueSnapshot.aesKey) {
                    BodyEncryptPathHelper.switchVersion(recommendEncryptVer)
                    BodyEncryptPathHelper.exchangeAes()
                } else {
                    GatewayLogger.warn("BodyEncryptInternalInterceptor", "no need for changing secret")
                }
            }
            99930 -> {
                GatewayLogger.warn(
                    "BodyEncryptInternalInterceptor",
                    "err:99930 for url:${request.url}" +
                            " ,be ver=${recommendEncryptVer}"
                )
                // If the key is unchanged, this call rotates it and retries, except for
                // exchange_sk. If another call already rotated it, the retry reuses the new key
                // without rotating again. Both retries pass first=false, so a retry answered with
                // 99930 is not retried again.
                if (cacheValueSnapshot.aesKey == currentCacheValueSnapshot.aesKey) {
                    if (first) {
                        BodyEncryptPathHelper.switchVersion(recommendEncryptVer)
                        BodyEncryptPathHelper.exchangeAes()
                        // retry
                        if (request.path != "/base/v1/exchange_sk") {
                            // The retry's response replaces the original; its own when-block may
                            // still rotate keys on 99929 or 99930.
                            response = encryptAndProceed(request, chain, false)
                        }
                    }
                } else {
                    if (first) {
                        //使用新的token重试
                        response = encryptAndProceed(request, chain, false)
                    }
                }
            }
        }
       // This is either the first response or, after a 99930 retry, the retry's response.
       return response
    }
}
