package com.dalveren.phonenumber

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Decides numbers that the local metadata neither accepts nor rules out: the server lists the
 * number prefixes it allows ("allowed_prefixes"), and a number (country code plus national
 * number, no "+") is valid when it starts with one of them. The code names no host for that
 * service, so its address is a setting (system property "phonenumber.url"); without one the
 * answer is UNKNOWN. The prefix list is kept after the first successful fetch.
 */
class PhoneNumberRemoteValidator @JvmOverloads constructor(
    private val baseUrl: String = System.getProperty("phonenumber.url", "") ?: "",
    private val client: OkHttpClient = OkHttpClient(),
    private val executor: Executor = Executors.newSingleThreadExecutor()
) {
    @Volatile
    private var allowedPrefixes: List<String>? = null

    fun validateRemote(number: String, useCache: Boolean, listener: PhoneNumberListener) {
        val cached = allowedPrefixes
        if (useCache && cached != null) {
            listener.onResult(check(number, cached))
            return
        }
        executor.execute {
            val prefixes = fetchPrefixes()
            if (prefixes == null) {
                listener.onResult(PhoneNumberResult(PhoneNumberResult.Status.UNKNOWN, PhoneNumberResult.Origin.RESPONSE))
            } else {
                allowedPrefixes = prefixes
                listener.onResult(check(number, prefixes))
            }
        }
    }

    private fun check(number: String, prefixes: List<String>): PhoneNumberResult {
        val status = if (prefixes.any { number.startsWith(it) }) {
            PhoneNumberResult.Status.VALID
        } else {
            PhoneNumberResult.Status.INVALID
        }
        return PhoneNumberResult(status, PhoneNumberResult.Origin.RESPONSE)
    }

    private fun fetchPrefixes(): List<String>? {
        if (baseUrl.isEmpty()) return null
        return try {
            client.newCall(Request.Builder().url(baseUrl).build()).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text == null) return null
                val parsed = Gson().fromJson(text, PhoneNumberResponse::class.java) ?: return null
                if (!parsed.success) null else parsed.data?.allowedPrefixes
            }
        } catch (e: Exception) {
            null
        }
    }
}
