/*
 * Models a config fetch outcome: a JSONArray on success, or an error code and message, both
 * defaulted, on failure.
 */
package com.dalveren.addon.bitracker.proto

import org.json.JSONArray

sealed class ConfigResult {
    data class Success(val result: JSONArray): ConfigResult()

    data class Failed(val error: Int = 0, val errorMessage: String = "Gson convert jsonString to List<RCMDFetchConfig> failed."): ConfigResult()
}
