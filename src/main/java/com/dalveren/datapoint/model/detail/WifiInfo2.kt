/*
 * Holds one Wi-Fi network's readings for Gson serialization, filled only through setters because
 * every field is private. Unset fields serialize as empty strings or 0. The connection state is an
 * Int under the key is_connected, not a boolean.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

class WifiInfo2 {
    @SerializedName("SSID")
    private var ssid: String = ""

    @SerializedName("macAddress")
    private var macAddress: String = ""

    @SerializedName("signalStrength")
    private var signalStrength = 0
    @SerializedName("channel")
    private var channel = 0

    @SerializedName("is_connected")
    private var connected = 0

    fun setChannel(channel: Int) {
        this.channel = channel
    }

    fun setConnected(connected: Int) {
        this.connected = connected
    }

    fun setMacAddress(macAddress: String) {
        this.macAddress = macAddress
    }

    fun setSsid(ssid: String) {
        this.ssid = ssid
    }

    fun setSignalStrength(signalStrength: Int) {
        this.signalStrength = signalStrength
    }

}
