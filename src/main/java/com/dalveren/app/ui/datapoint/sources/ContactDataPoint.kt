/*
 * Gson-mapped contact upload data point; batchSize may be absent, but allContactUploaded cannot be
 * null.
 */
package com.dalveren.app.ui.datapoint.sources

import com.google.gson.annotations.SerializedName

data class ContactDataPoint(
    @SerializedName("batchSize") val batchSize: Int?,
    @SerializedName("allContactUploaded") val allContactUploaded: Boolean
)
