/*
 * Adds SAP defense headers from SHPSSDK to chosen outgoing requests and marks them with an enable
 * header. intercept skips multipart form uploads and treats hosts matching DOMAIN_PATTERNS, or
 * paths with the digital-product or API segments, as API requests. For other requests it checks
 * remote config: SAP must be on and neither the host nor the path blacklisted. Chosen requests
 * send their URL and body bytes to requestDefense and copy back the returned headers. Empty
 * results and exceptions are logged with flow result codes, and the request is still sent.
 */
package com.dalveren.app.network.antifraud

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.shpssdk.SHPSSDK
import java.util.regex.Pattern
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okio.Buffer

class SapInterceptor : Interceptor {
    // Remote switch and blacklists deciding whether non-API requests get SAP headers
    private val sapEnabledLazy: Lazy<Any?> = lazy(SapEnabledProvider)
    private val domainBlacklistLazy: Lazy<Any?> = lazy(DomainBlacklistProvider)
    private val pathBlacklistLazy: Lazy<Any?> = lazy(PathBlacklistProvider)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val url = originRequest.url
        val requestBody = originRequest.body
        val mediaType = requestBody?.contentType()?.subtype
        // skip multipart form uploads
        if (mediaType == MultipartBody.FORM.subtype) {
            return chain.proceed(originRequest)
        }
        val matchDomainPattern = try {
            // Matching uses find, but every pattern is anchored with ^ and $, so the whole host
            // must match.
            DOMAIN_PATTERNS.any { pattern ->
                Pattern.compile(pattern).matcher(url.host).find()
            }
        } catch (t: Exception) {
            false
        }
        val isApiRequest = if (matchDomainPattern) {
            true
        } else {
            val isDigitalProductApi = try {
                Pattern.compile("/digital-product/api/")
                    .matcher(url.encodedPath).find()
            } catch (e: Exception) {
                false
            }
            if (isDigitalProductApi) {
                true
            } else {
                // This is a plain substring check, so a path such as /v2/myapi/list also counts as
                // an API request.
                API_PATHS.any { apiPath ->
                    url.encodedPath.contains(apiPath)
                }
            }
        }
        // other requests: only when SAP is enabled and neither host nor path is blacklisted
        val interceptSap = if (isApiRequest) {
            true
        } else {
            // The lazy config values are read only here, so they are first fetched on the first
            // non-API request and then kept for this instance's lifetime.
            if (sapEnabledLazy.value as Boolean) {
                val host = url.host
                val path = url.encodedPath
                // Blacklist entries must equal the host or encoded path exactly; they are not
                // treated as prefixes or patterns.
                val isBlacklisted = (domainBlacklistLazy.value as List<String>?)?.contains(host) == true
                        || (pathBlacklistLazy.value as List<String>?)?.contains(path) == true
                !isBlacklisted
            } else {
                false
            }
        }
        if (!interceptSap) {
            return chain.proceed(originRequest)
        }
        val request = originRequest.newBuilder()
        // The enable header is added before requestDefense runs, so it is sent even when the SDK
        // returns nothing or throws.
        request.addHeader(NETWORK_SAP_ENABLE, "1")

        var newSapHeaders: Map<String, String>? = null
        try {
            newSapHeaders = SHPSSDK.getInstance().requestDefense(
                originRequest.url.toString(),
                requestBody?.let { body ->
                    if (body.contentLength() > 0) {
                        val buffer = Buffer()
                        buffer.use {
                            body.writeTo(buffer)
                        }
                        buffer.readByteArray()
                    } else null
                }
            )
            // A null or empty result is recorded as 90001, kept apart from 90002 for exceptions,
            // and the request still proceeds.
            if (newSapHeaders.isNullOrEmpty()) {
                SdkUtil.logErrorService(
                    "SSdkApiProtectionInterceptor",
                    "request url: ${originRequest.url}, get newSapHeaders empty"
                )
                FlowTracker.recordFlowResultCode("spp_sap", 90001, null)
            }
            newSapHeaders?.entries?.forEach {
                // addHeader appends, so a header name already on the request keeps its value and
                // the SDK's value is added beside it.
                request.addHeader(it.key, it.value)
            }
        } catch (t: Exception) {
            SdkUtil.logErrorService(
                "SSdkApiProtectionInterceptor",
                "request url: ${originRequest.url}, get newSapHeaders error: $t"
            )
            AppLogger.logException(t)
            LuBanMgr.getNonFatalTracker().reportException(t)
            FlowTracker.recordFlowResultCode("spp_sap", 90002, null)
        }
        return chain.proceed(request.build())
    }

    companion object {
        private val DOMAIN_PATTERNS = listOf(
            "^api\\.(gw|is)(\\.[a-z]+)?\\.(airpay|shopeepay|shopee)(\\.in|\\.co|\\.com)?\\.[a-z]+$",
            "^wsa\\.spm(\\.[a-z]+)?(\\.[a-z]+)?\\.(airpay|shopeepay|shopee)(\\.in|\\.co|\\.com)?\\.[a-z]+$",
            "^wsa\\.spba(\\.[a-z]+)?\\.(airpay|shopeepay|shopee)(\\.in|\\.co|\\.com)?\\.[a-z]+$"
        )

        private val API_PATHS = arrayOf(
            "api/"
        )
        private const val NETWORK_SAP_ENABLE = "spp_network_sap_enable"
    }

    fun getName(): String = "SSdkApiProtectionInterceptor"

    private object SapEnabledProvider : () -> Any? {
        override fun invoke(): Any? = ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean(
            namespace = "sppsdkshopeepay_network_config",
            key = "sap_enable",
            defaultValue = false
        )
    }

    private object DomainBlacklistProvider : () -> Any? {
        override fun invoke(): Any? = ShopeeApplication.getInstance().appComponent!!.miscUtil().getList(
            namespace = "sppsdkshopeepay_network_config",
            key = "sap_domain_blacklist",
            defVal = emptyList<String>()
        )
    }

    private object PathBlacklistProvider : () -> Any? {
        override fun invoke(): Any? = ShopeeApplication.getInstance().appComponent!!.miscUtil().getList(
            namespace = "sppsdkshopeepay_network_config",
            key = "sap_path_blacklist",
            defVal = emptyList<String>()
        )
    }
}
