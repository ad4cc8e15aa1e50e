package com.dalveren.cookiesmanager.remote

import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.dalveren.cookiesmanager.store.CookieStore
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Talks to the cookie-consent service. The code names no host for it, so its address is a setting
 * (system property "cookiesmanager.url"); without one every call fails. Each operation is a path
 * under that address and carries the consent type as a query parameter.
 */
class RemoteClient @JvmOverloads constructor(
    private val baseUrl: String = System.getProperty("cookiesmanager.url", "") ?: "",
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val gson = Gson()

    /** A successful answer also becomes the cached response that the handlers read offline. */
    fun fetchCookies(type: Int): ApiResult<CookieResponse> =
        call(request("cookies", type)).also { if (it is ApiResult.Success) CookieStore.saveResponse(it.data) }

    fun fetchDetails(type: Int): ApiResult<CookieResponse> = call(request("details", type))

    fun fetchSettings(type: Int): ApiResult<CookieResponse> = call(request("settings", type))

    fun updatePreferences(
        type: Int,
        preferences: List<CookiePreferencesRequest.PreferenceRequestItem>,
    ): ApiResult<CookieResponse> {
        val body = CookiePreferencesRequest().apply { setPreferences(preferences) }
        val builder = request("preferences", type) ?: return ApiResult.Failure("no cookie service address")
        return call(builder.post(gson.toJson(body).toRequestBody(JSON)))
    }

    private fun request(path: String, type: Int): Request.Builder? {
        if (baseUrl.isEmpty()) return null
        return Request.Builder().url(baseUrl.trimEnd('/') + "/" + path + "?type=" + type)
    }

    private fun call(builder: Request.Builder?): ApiResult<CookieResponse> {
        if (builder == null) return ApiResult.Failure("no cookie service address")
        return try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text == null) {
                    return ApiResult.Failure("http " + response.code)
                }
                val parsed = gson.fromJson(text, CookieResponse::class.java)
                    ?: return ApiResult.Failure("empty body")
                if (parsed.isSuccess) ApiResult.Success(parsed) else ApiResult.Failure(parsed.errorMsg)
            }
        } catch (e: Exception) {
            ApiResult.Failure(e.message)
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
