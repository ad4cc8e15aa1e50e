/*
 * Sends a JSON POST with caller headers and maps the outcome onto the listener. A 200 yields
 * onSuccess with the body, and a 403 yields onError carrying an offset derived from the
 * CCMS-SERVER-TIME header. Other statuses yield onError with the body text, a malformed URL yields
 * -100 and any other exception yields -101. The connection is disconnected in finally only if it
 * was ever opened.
 */
package com.dalveren.ccms.net

import outlined.ExceptionMessageFormatter
import android.os.SystemClock
import com.dalveren.ccms.util.CcmsLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Http post client,use  HttpURLConnection
 */
internal class HttpPostClient : HttpClient {
    /**
     * http请求
     */
    override fun post(
        url: String,
        headers: Map<String, String>,
        body: String, listener: HttpClient.HttpResponseListener
    ) {
        // lateinit lets finally detect that openConnection never succeeded: reading it then throws
        // UninitializedPropertyAccessException, which is swallowed there.
        lateinit var connection: HttpURLConnection
        val url1: URL
        try {
            url1 = URL(url)
        } catch (e: MalformedURLException) {
            CcmsLogger.warn("V2", "url = ${url} is not format")
            listener.onError(-100, "errorurl = $url")
            return
        }
        try {
            connection = url1.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.doInput = true
            // Connect and read each time out after 30 seconds; a timeout lands in the -101 branch.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
            CcmsLogger.verbose("V2", "requestHeader : $headers, \nrequestBody : $body")
            // addRequestProperty appends, so a caller header named Content-Type adds a second
            // value rather than replacing the JSON one.
            headers.forEach {
                it.value.let { value ->
                    connection.addRequestProperty(
                        it.key,
                        value
                    )
                }
            }
            connection.connect()
            connection.run {
                getOutputStream().use { out ->
                    out.write(body.toByteArray())
                }
            }

            val responseCode = connection.responseCode

            CcmsLogger.verbose("V2", "responseCode : $responseCode, responseHeader : ${connection.headerFields}")
            val stringBuilder = StringBuilder()
            try {
                // For error statuses HttpURLConnection.getInputStream throws; that is only logged,
                // so the builder usually stays empty and the status is still dispatched. Lines are
                // joined without separators.
                BufferedReader(InputStreamReader(connection.inputStream)).use { input ->
                    input.lineSequence().forEach { line ->
                        stringBuilder.append(line)
                    }
                }
            } catch (e: Exception) {
                CcmsLogger.exception("internal", e)
            }
            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    listener.onSuccess(stringBuilder.toString())
                }
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    val serverTime = connection.getHeaderField("CCMS-SERVER-TIME")
                    // Dots are removed before parsing, e.g. "12.345" becomes 12345; with
                    // elapsedRealtime 5000 the listener receives "7345".
                    val serverRealTimeMs = serverTime.replace(".", "").toLong() - SystemClock.elapsedRealtime()
                    listener.onError(responseCode, serverRealTimeMs.toString())
                }
                else -> {
                    listener.onError(responseCode, "http rsp not success:$stringBuilder")
                }
            }
        } catch (e: Exception) {
            CcmsLogger.exception("external", e)
            // Any failure from opening, writing or reading the status, including a 403 header that
            // cannot be parsed, reports -101.
            listener.onError(-101, ExceptionMessageFormatter.format(e, StringBuilder().append("errormsg = ")))
        } finally {
            try {
                connection.disconnect()
            } catch (e: UninitializedPropertyAccessException) {
            }
        }
    }
}
