/*
 * Adds request-protection headers from SHPSSDK to outgoing gateway requests, then passes them on.
 * A request is skipped when the current environment type is not in
 * SapSupportConfig.supportedEnvironments, when it has no url, or when its body or content-type
 * header is multipart form. Hosts matching HOST_PATTERNS always get the headers. Other hosts get
 * them only if the sap_enable flag is on and neither host nor path is blacklisted. SDK failures
 * are logged and reported as metrics but never stop the request.
 */
package com.ixbevo.network.gateway.interceptor.impl

import android.net.Uri
import com.dalveren.shpssdk.SHPSSDK
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawResponse
import com.ixbevo.network.gateway.util.GatewayLogger
import com.ixbevo.network.gateway.util.GsonHolder
import okhttp3.MultipartBody
import okio.Buffer
import java.util.regex.Pattern

class SapInterceptor : GatewayInterceptor {

    companion object {

        /**
         * Each regex is anchored at both ends, so find() acts as a full match on the host. The
         * patterns are recompiled on every request.
         */
        private val HOST_PATTERNS = listOf(
            "^api\\.(gw|is)(\\.[a-z]+)?\\.(airpay|shopeepay|shopee)(\\.in|\\.co|\\.com)?\\.[a-z]+$",
            "^wsa\\.spm(\\.[a-z]+)?(\\.[a-z]+)?\\.(airpay|shopeepay|shopee)(\\.in|\\.co|\\.com)?\\.[a-z]+$",
            "^wsa\\.spba(\\.[a-z]+)?\\.(airpay|shopeepay|shopee)(\\.in|\\.co|\\.com)?\\.[a-z]+$"
        )
    }

    /**
     * Config values are read once per interceptor instance, on first use, and cached.
     */
    private val sapEnabled: Boolean by lazy {
        val v = GatewayApi.getManager().globalConfig.reader.getBoolean("sap_enable", false)
        v
    }

    /**
     * Gson returns null for a null string, so a missing key leaves the list null, which the
     * blacklist check treats as no match. Malformed JSON falls back to an empty list.
     */
    private val domainBlacklist: List<String>? by lazy {
        val v = GatewayApi.getManager().globalConfig.reader.getString("sap_domain_blacklist", null)
        try {
            GsonHolder.getGson().fromJson<List<String>>(v, DomainBlacklistType().type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    private val pathBlacklist: List<String>? by lazy {
        val v = GatewayApi.getManager().globalConfig.reader.getString("sap_path_blacklist", null)
        try {
            GsonHolder.getGson().fromJson<List<String>>(v, PathBlacklistType().type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
        val realChain = chain as RealInterceptorChain
        var request = realChain.request

        // A null current environment gives a null type, which passes straight through unless the
        // supported set contains null.
        val check: Boolean = SapSupportConfig.supportedEnvironments.contains(GatewayApi.getManager().environmentSwitcher.current?.type)
        if (!check) {
            return realChain.proceed(request)
        }


        val url = request.url ?: return realChain.proceed(request)

        val contentType: String? = request.body?.contentType as String?
        if (contentType?.contains(MultipartBody.FORM.toString()) == true) {
            return realChain.proceed(request)
        }

        val contentTypeHeader = request.getHeader("content-type")
        if (contentTypeHeader?.contains(MultipartBody.FORM.toString()) == true) {
            return realChain.proceed(request)
        }

        // Hosts matching the gateway patterns always get SAP headers
        val isGatewayHost = try {
            val uri = Uri.parse(url)
            // A url with no host is matched as an empty string, which no pattern accepts. A parse
            // error also counts as not a gateway host.
            val host = uri.host ?: ""
            HOST_PATTERNS.any { Pattern.compile(it).matcher(host).find() }
        } catch (e: Exception) {
            false
        }

        // Other hosts only get them when SAP is on and the url is not blacklisted
        val needAddSapHeader = if (isGatewayHost) {
            true
        } else if (sapEnabled) {
            // Check url if in domain black list or path black list
            val urlInBlackList = try {
                val uri = Uri.parse(url)
                val host = uri.host
                val path = uri.path
                // Both checks are exact list membership. Host "a.b.com" matches only the entry
                // "a.b.com", and path "/v1/pay" is not matched by "/v1/". A parse error counts as
                // not blacklisted, so the headers are added.
                domainBlacklist?.contains(host) == true || pathBlacklist?.contains(path) == true
            } catch (e: Exception) {
                false
            }
            !urlInBlackList
        } else {
            false
        }

        if (needAddSapHeader) {
            // This marker header goes on before the SDK call, so it stays even when the SDK fails
            // and no other headers follow.
            request.addHeader("spp_network_sap_enable", "1")
            try {
                // The SDK receives the url and the body bytes. A missing body, or content that is
                // not a ByteArray, sends null instead.
                val newSapHeaders = SHPSSDK.getInstance().requestDefense(
                    request.url,
                    try {
                        (request.body?.content as ByteArray?)?.let { bytes ->
                            Buffer().use { it.write(bytes) }
                        }
                    } catch (e: Exception) {
                        null
                    }?.readByteArray()
                )

                GatewayLogger.info(
                    "SSdkApiProtectionInterceptor",
                    "request url: ${request.url}, get newSapHeaders: $newSapHeaders",
                )
                if (newSapHeaders.isNullOrEmpty()) {
                    GatewayLogger.error(
                        "SSdkApiProtectionInterceptor",
                        "request url: ${request.url}, get newSapHeaders empty",
                    )
                    // An empty result is logged and reported as 90001, but the request still goes
                    // on.
                    reportError(90001)
                }

                for (header in newSapHeaders) {
                    request.addHeader(header.key as String, header.value as String)
                }
            } catch (e: Exception) {
                // Any SDK or header error is reported as 90002. Headers added before the failure
                // stay on the request.
                GatewayLogger.error(
                    "SSdkApiProtectionInterceptor",
                    "request url: ${request.url}, get newSapHeaders error: $e",
                )
                GatewayLogger.error("SSdkApiProtectionInterceptor", e.message)
                reportError(90002)
            }
        }
        return realChain.proceed(request)
    }

    /**
     * Counts one error for the spp_sap flow with the given code and an empty label set.
     */
    private fun reportError(errorCode: Int) {
        CyberEyeManager.reportMetric(
            MetricFactory.flowErrorTotalMetric("spp_sap", errorCode, null, Labels())
        )
    }
}
