/*
 * Gson model for a location snapshot with nested cell tower and Wi-Fi lists. Every field defaults
 * to null. A default Gson instance skips null fields, so readings that were never set are left out
 * of the JSON.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("base")
    private var base: Int? = null,

    @SerializedName("longitude")
    private var longitude: Long? = null,

    @SerializedName("latitude")
    private var latitude: Long? = null,


    @SerializedName("location_timestamp")
    private var locationTimestamp: Int? = null,

    @SerializedName("location_permission")
    private var locationPermission: Boolean? = null,

    @SerializedName("location_service")
    private var locationService: Boolean? = null,

    @SerializedName("altitude")
    private var altitude: Long? = null,

    @SerializedName("celltower_list")
    private var celltowerList: List<CellTowerInfo>? = null,

    @SerializedName("wifi_list")
    private var wifiList: List<WifiInfo2>? = null
)
