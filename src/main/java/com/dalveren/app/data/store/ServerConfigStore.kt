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
}
