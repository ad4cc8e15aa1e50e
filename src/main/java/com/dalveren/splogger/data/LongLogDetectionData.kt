/*
 * Gson-mapped record of one long-log detection, with snake_case JSON keys for its four fields.
 */
package com.dalveren.splogger.data

import com.google.gson.annotations.SerializedName

internal data class LongLogDetectionData(
    @SerializedName("log_data")
    val logData: String,
    @SerializedName("log_type")
    val logType: String,
    @SerializedName("count")
    val count: Long,
    @SerializedName("total")
    val total: Long
)
