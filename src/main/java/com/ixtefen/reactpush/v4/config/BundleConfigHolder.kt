package com.ixtefen.reactpush.v4.config

import android.content.SharedPreferences
import com.ixtefen.reactpush.ReactPush

/**
 * Keeps the last bundle config the server sent, as JSON in [prefs], so that on-demand loads know
 * which bundles it lists for download.
 */
class BundleConfigHolder(private val prefs: SharedPreferences) {

    /** The stored config; an empty one when none was stored or it cannot be read. */
    fun current(): BundleConfigResponse {
        val json = prefs.getString(KEY_BUNDLE_CONFIG, null) ?: return BundleConfigResponse()
        return try {
            ReactPush.gson.fromJson(json, BundleConfigResponse::class.java) ?: BundleConfigResponse()
        } catch (e: RuntimeException) {
            ReactPush.logger.error(e)
            BundleConfigResponse()
        }
    }

    fun update(config: BundleConfigResponse) {
        prefs.edit().putString(KEY_BUNDLE_CONFIG, ReactPush.gson.toJson(config)).apply()
    }

    companion object {
        const val KEY_BUNDLE_CONFIG = "bundle_config"
    }
}
