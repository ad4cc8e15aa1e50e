package com.dalveren.cookiesmanager.store

import android.content.Context
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.google.gson.Gson

/**
 * The last cookie-consent response fetched from the service. It is kept in memory and, once
 * CookieFacade has a context, in shared preferences so that it outlives a restart.
 */
object CookieStore {
    private const val PREFS = "cookies_manager"
    private const val KEY_RESPONSE = "cookie_response"
    private val gson = Gson()

    @Volatile
    private var cachedResponse: CookieResponse? = null

    @JvmStatic
    fun getCachedResponse(): CookieResponse? {
        cachedResponse?.let { return it }
        val json = prefs()?.getString(KEY_RESPONSE, null) ?: return null
        return try {
            gson.fromJson(json, CookieResponse::class.java).also { cachedResponse = it }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun saveResponse(response: CookieResponse) {
        cachedResponse = response
        prefs()?.edit()?.putString(KEY_RESPONSE, gson.toJson(response))?.apply()
    }

    /** The cookies the web front end may set, or null when no response names them. */
    @JvmStatic
    fun getAllowedCookies(): List<String>? = getCachedResponse()?.data?.allowedFeSetCookies

    private fun prefs() = try {
        CookieFacade.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
}
