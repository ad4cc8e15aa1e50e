package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/**
 * Which code-carrying apps (their channel action types) are missing and which are installed on
 * this device, sent so the server only offers channels that can reach the user.
 */
data class AppInstallationStatus(
    @SerializedName("not_installed_apps")
    val notInstalledApps: List<Int>? = null,
    @SerializedName("installed_apps")
    val installedApps: List<Int>? = null
)
