/*
 * Holds one metric record, which is a name, its labels, an optional value and a timestamp, with
 * Gson field names set by the annotations.
 */
package com.ixbevo.cybereye.record

import com.google.gson.annotations.SerializedName

data class Metric(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("labels")
    var labels: Labels = Labels(),
    @SerializedName("value")
    var value: Long? = null,
    @SerializedName("timestamp")
    var timestamp: Long = System.currentTimeMillis(),
) {
    /**
     * Labels show here as JSON, through Labels.toString.
     */
    override fun toString(): String {
        return "Metric(name='$name', labels=$labels, value=$value, timestamp=$timestamp)"
    }
}
