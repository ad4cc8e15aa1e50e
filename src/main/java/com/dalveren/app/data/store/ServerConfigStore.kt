package com.dalveren.app.data.store

import android.content.SharedPreferences
import com.dalveren.app.util.TimeSyncUtil
import com.dalveren.arch.network.factory.ServerConfig

/** The server addresses and their last use time, kept in the given preferences. */
class ServerConfigStore(private val preferences: SharedPreferences, val timeSync: TimeSyncUtil) : ServerConfig {
    override var connectionURL: String
        get() = preferences.getString("connection_url", "") ?: ""
        set(value) = preferences.edit().putString("connection_url", value).apply()

    override var fileServerURL: String
        get() = preferences.getString("file_server_url", "") ?: ""
        set(value) = preferences.edit().putString("file_server_url", value).apply()

    override var imageSearchUploadServerURL: String
        get() = preferences.getString("image_search_upload_server_url", "") ?: ""
        set(value) = preferences.edit().putString("image_search_upload_server_url", value).apply()

    override var lastUsedTime: Int
        get() = preferences.getInt("last_used_time", 0)
        set(value) = preferences.edit().putInt("last_used_time", value).apply()

    /**
     * The addresses count as downloaded once the connection address is set. Without it, the other
     * addresses and the use time left from an earlier download are dropped, so the next download
     * replaces them all together.
     */
    fun checkDownload() {
        if (connectionURL.isEmpty()) {
            preferences.edit().remove("file_server_url").remove("image_search_upload_server_url").remove("last_used_time").apply()
        }
    }
}
