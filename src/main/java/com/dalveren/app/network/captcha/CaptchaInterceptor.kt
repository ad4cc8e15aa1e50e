/*
 * Watches HTTP responses, and when one has status 418 and a JSON body whose error field is
 * 90309999, holds the call until CaptchaManager reports a result; it then resends the request or
 * returns a made-up cancelled 418 response. A fair ReentrantLock lets one captcha run at a time:
 * the request that gets the lock straight away shows the captcha and waits on a latch, while the
 * others wait on the lock and are recorded in blockedRequests. The outcome is stored in
 * captchaResult, so one captcha result decides every request queued behind it.
 * handleBlockedRequest reports timing for the request and removes its entry.
 */
package com.dalveren.app.network.captcha

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import okhttp3.HttpRequestTag
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock

class CaptchaInterceptor(val captchaManager: CaptchaManager) : Interceptor {

    /**
     * Volatile because the captcha callback writes it on one thread and waiting request threads
     * read it on others.
     */
    @Volatile
    var captchaResult: CaptchaResult? = null
    /**
     * Keyed by request.hashCode(); a key that is already present once the lock is held marks a
     * request that waited behind another captcha.
     */
    var blockedRequests = ConcurrentHashMap<Int, CaptchaRequestsMetrics>()

    /**
     * The lock is fair, so threads blocked in lock() acquire it in arrival order.
     */
    val requestLock = ReentrantLock(true)

    fun getName(): String = "CaptchaInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {

        // The toggle defaults to on; when it is off, responses pass through unchecked.
        if (FeatureToggle2.isEnabledOrDefault("captcha_android", true).not()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code != 418) {
            return response
        }

        // Reads the "error" field of a JSON body without consuming the body
        fun Response.getErrorCode(): Int = synchronized(this@CaptchaInterceptor) {
            try {
                val headers = headers
                val body = body ?: return@synchronized 0
                val contentType = body.contentType()

                if (!"json".equals(contentType?.subtype, ignoreCase = true)) {
                    return@synchronized 0
                }

                val source = body.source()
                source.request(Long.MAX_VALUE)
                var buffer = source.buffer()

                // Handle a gzip-compressed response body
                if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                    // A clone is decompressed, so the original compressed bytes stay in the
                    // buffer.
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }

                var charset: Charset = Charset.forName("UTF-8")
                contentType?.also {
                    charset = it.charset(charset) ?: charset
                }

                val data = buffer.clone().readString(charset)

                JSONObject(data).getInt("error")
            } catch (e: Throwable) {
                AppLogger.log(" captcha interceptor exception ${e.message} ")
                0
            }
        }

        val errorCode = response.getErrorCode()

        if (errorCode != 90309999) {
            return response
        }
        val requestTag = request.hashCode()

        AppLogger.log("reentrantLock.isLocked :${requestLock.isLocked} requestTag:$requestTag")

        // tryLock ignores fairness, so a thread that gets the lock here is not in the map and
        // becomes the one that shows the captcha.
        if (!requestLock.tryLock()) {
            blockedRequests[requestTag] = CaptchaRequestsMetrics()
            AppLogger.log(" map put key:$requestTag")
            requestLock.lock()
        }

        AppLogger.log("blockedRequests.size: ${blockedRequests.size}  requestTag:$requestTag")
        AppLogger.log("blockedRequests.size: after")
        try {
            if (!blockedRequests.containsKey(requestTag)) {
                blockedRequests[requestTag] = CaptchaRequestsMetrics()

                val countDownLatch = CountDownLatch(1)
                AppLogger.log("wait captcha result... ${request.url}")

                // The latch wait has no timeout, so this thread blocks until the callback passed
                // here is invoked.
                captchaManager.handleResponse(response) {
                    captchaResult = it
                    countDownLatch.countDown()
                    AppLogger.log("request captcha callback called")
                }
                countDownLatch.await()
                // The lock is released before the request is resent, so queued requests can reuse
                // the result at the same time.
                requestLock.unlock()
                AppLogger.log("unlocked request and handle result")

                return handleBlockedRequest(chain, request)
            }

            AppLogger.log("unlock remove result $requestTag")
            requestLock.unlock()
            AppLogger.log("removeRequest size: ${blockedRequests.size}")
            return handleBlockedRequest(chain, request)
        } catch (e: Exception) {
            // The lock may already be released when handleBlockedRequest throws, so it is only
            // unlocked when still held.
            if (requestLock.isHeldByCurrentThread) {
                requestLock.unlock()
            }
            throw e
        }
    }

    /**
     * Reports duration as end minus start, for example 4500 - 1000 = 3500 ms, with action 0 for
     * retry and 1 for cancel, then removes the request's entry and resends or cancels it.
     */
    fun handleBlockedRequest(chain: Interceptor.Chain, request: Request): Response {
        val metrics = blockedRequests[request.hashCode()]
        if (metrics != null) {
            val tag = request.tag(HttpRequestTag::class.java)
            if (tag != null) {
                metrics.requestID = tag.getRequestID()
            }
            metrics.end = System.currentTimeMillis().toDouble()

            // 0: request retried after captcha, 1: request cancelled
            metrics.action = if (captchaResult is CaptchaResult.RETRY) {
                0.0
            } else {
                1.0
            }
            LuBanMgr.getCustomTracker().getApi().newEvent(9031)?.addString(metrics.requestID)?.withValue(metrics.start)
                ?.withValue(metrics.end - metrics.start)?.withValue(metrics.action)?.report()
        }

        val requestTag = request.hashCode()
        val iterator = blockedRequests.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key == requestTag) {
                iterator.remove()
                break
            }
        }

        // Any outcome other than RETRY, including null, cancels the call; the made-up 418 body
        // "{}" has no error field, so a caller can tell it apart from the server's response.
        if (captchaResult is CaptchaResult.RETRY) {
            AppLogger.log("captcha resend request")
            return chain.proceed(request)
        } else {
            AppLogger.log("captcha cancel request")
            chain.call().cancel()
            return Response.Builder()
                .code(418)
                .body(
                    ResponseBody.create(
                        "application/json;charset=utf-8".toMediaTypeOrNull(),
                        "{}"
                    )
                )
                .protocol(Protocol.HTTP_2)
                .message("Cancel")
                .request(request)
                .build()
        }
    }
}
