/*
 * Holds one cell tower's readings for Gson serialization. Every field is private and only has a
 * setter, so instances are filled one field at a time and are read back only through
 * serialization. Unset numeric fields serialize as 0 and unset string fields as empty strings,
 * never as null.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

class CellTowerInfo {
    @SerializedName("cellId")
    private var cellId: Long = 0

    @SerializedName("locationAreaCode")
    private var locationAreaCode: Long = 0

    @SerializedName("signalStrength")
    private var signalStrength: Long = 0

    @SerializedName("timingAdvance")
    private var timingAdvance: Long = 0

    /**
     * The country and network codes are strings, so leading zeros are preserved.
     */
    @SerializedName("mobileCountryCode")
    private var mobileCountryCode: String = ""

    @SerializedName("mobileNetworkCode")
    private var mobileNetworkCode: String = ""

    @SerializedName("radioType")
    private var radioType: String = ""

    fun setCellId(cellId: Long) {
        this.cellId = cellId
    }

    fun setLocationAreaCode(locationAreaCode: Long) {
        this.locationAreaCode = locationAreaCode
    }

    fun setMobileCountryCode(mobileCountryCode: String) {
        this.mobileCountryCode = mobileCountryCode
    }

    fun setMobileNetworkCode(mobileNetworkCode: String) {
        this.mobileNetworkCode = mobileNetworkCode
    }

    fun setRadioType(radioType: String) {
        this.radioType = radioType
    }

    fun setSignalStrength(signalStrength: Long) {
        this.signalStrength = signalStrength
    }

    fun setTimingAdvance(timingAdvance: Long) {
        this.timingAdvance = timingAdvance
    }
}
