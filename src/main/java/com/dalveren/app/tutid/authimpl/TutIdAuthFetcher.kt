/*
 * Signs in through two HTTP calls on the caller's OkHttpClient. fetchAuthResponse asks
 * requestAuthToken for an auth code from the shop host. Only when a non-empty code comes back does
 * it pass the code to postAuthCode, which sends it to the auth host and wraps the reply. Before
 * that post, a CSRF token is fetched, stored as a csrftoken cookie for the auth host, synced, and
 * also sent as the X-CSRFToken header. Each step catches every Throwable, so callers only see an
 * empty string or null on failure.
 */
package com.dalveren.app.tutid.authimpl

import com.dalveren.addon.authtutid.AuthTutIdAddon
import com.dalveren.addon.authtutid.json.AuthTutIdResponse
import com.dalveren.addon.common.JsonHelper
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.cookiesmanager.CookieFacade
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Two-step sign-in: an auth code is fetched from the shop host, then exchanged at the auth host
 * for a token, user id and session key.
 * It is the TutId sign-in add-on the app components hand out.
 */
object TutIdAuthFetcher : AuthTutIdAddon() {
    @JvmStatic
    fun fetchAuthResponse(client: OkHttpClient): AuthTutIdResponse? {
        try {
            // The environment is fixed to live, which needs no host prefix
            val stage = if ("live" == "live") "" else "live."
            val shopUrl = "https://${stage}store-id.example"
            val tutidUrl = "https://${stage}auth-id.example"
            val authCode = requestAuthToken(
                url = shopUrl,
                client = client
            )
            // An empty code means the first call failed or carried no auth code, so the exchange
            // is skipped and null is returned.
            return if (authCode.isNotEmpty()) {
                postAuthCode(url = tutidUrl, code = authCode, client = client)
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any failure results in no response
        }
        return null
    }

    @JvmStatic
    fun requestAuthToken(url: String, client: OkHttpClient): String {
        try {
            // A Retrofit client is built on each call with the given URL as base, sharing the
            // caller's OkHttpClient and reading JSON through Gson.
            val api = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(TutIdAuthApi::class.java)
            val headers = mapOf("Origin" to "chrome-extension://")
            val response = api.getAuthCode(headers).execute()
            // Success needs both a 2xx status and a non-null data.authCode; the elvis fallback
            // only covers the body being read a second time.
            return if (response.isSuccessful && response.body()?.data?.authCode != null) {
                response.body()?.data?.authCode ?: ""
            } else {
                ""
            }
        } catch (e: Throwable) {
            e.toString()
        }
        return ""
    }
    
    @JvmStatic
    fun postAuthCode(url: String, code: String, client: OkHttpClient): AuthTutIdResponse? {
        try {
            val csrfToken = CsrfTokenUtil.fetchCsrfToken("https://mall.store-th.example/".toHttpUrlOrNull())
            // The cookie is set and synced before the request, so the cookie store already holds
            // csrftoken for the auth host when the POST is sent; the same value also goes in the
            // header.
            CookieFacade.setCookie(url, "csrftoken=${csrfToken}")
            CookieFacade.sync()

            val tutidHeaders = mapOf("Origin" to "chrome-extension://", "X-CSRFToken" to csrfToken)
            val json = mapOf("auth_code" to code)
            // The body is the JSON object with the single key auth_code holding the code,
            // serialized with the shared Gson instance.
            val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), JsonHelper.gson.toJson(json))
            val api = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(TutIdAuthApi::class.java)
            val response = api.postAuthCode(requestBody, tutidHeaders).execute()
            // The three fields are copied from the body as they are, so any of them may still be
            // null in a returned response.
            return if (response.isSuccessful && response.body() != null) {
                AuthTutIdResponse(
                    token = response.body()?.token,
                    userId = response.body()?.userId,
                    sessionKey = response.body()?.sessionKey
                )
            } else {
                null
            }
        } catch (e: Throwable) {
            e.toString()
        }
        return null
    }
}
