package com.dalveren.app.network.http.data.datapoint.p1

import com.dalveren.datapoint.model.PermissionStatusInfo
import com.google.gson.JsonObject

/**
 * The device info sections a collector made; each collector fills its own section and leaves the
 * others null.
 */
class TrackerContent(
    @JvmField val highFrequency: JsonObject? = null,
    @JvmField val middleFrequency: JsonObject? = null,
    @JvmField val lowFrequency: JsonObject? = null,
    @JvmField val notification: JsonObject? = null,
    @JvmField val installedApp: JsonObject? = null,
    @JvmField val permissionStatusInfo: PermissionStatusInfo? = null
)
