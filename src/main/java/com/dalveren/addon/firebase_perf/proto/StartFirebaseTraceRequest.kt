/*
 * Gson-mapped request carrying the name of the trace to start, read from the JSON key traceName.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class StartFirebaseTraceRequest(
  @SerializedName("traceName") val traceName: String,
  @SerializedName("useNameAsId") private val useNameAsId: Boolean = true
)
