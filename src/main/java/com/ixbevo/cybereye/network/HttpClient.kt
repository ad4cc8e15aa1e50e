package com.ixbevo.cybereye.network

import com.dalveren.react.sdk.ReactSdkUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Posts the exporter's batches; callers run it off the main thread. */
object HttpClient {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(ReactSdkUtils.config.networkConnectTime.toLong(), TimeUnit.SECONDS)
            .build()
    }

    /**
     * Posts [json] to [url] with the configured signer's headers. The listener gets the body of a
     * 2xx answer, else the HTTP code and message, or -1 when no answer came.
     */
    fun post(url: String, json: String, listener: NetworkListener) {
        val body = json.toByteArray(Charsets.UTF_8)
        val builder = Request.Builder().url(url).post(body.toRequestBody(JSON))
        ReactSdkUtils.config.apiProtectionInfoImpl?.buildHeaders(url.toHttpUrl().encodedPath, body)?.forEach { (name, value) ->
            builder.header(name, value)
        }
        try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    listener.onSuccess(text)
                } else {
                    listener.onFailure(response.code, text.ifEmpty { response.message })
                }
            }
        } catch (e: IOException) {
            listener.onFailure(-1, e.message ?: "")
        }
    }
}
