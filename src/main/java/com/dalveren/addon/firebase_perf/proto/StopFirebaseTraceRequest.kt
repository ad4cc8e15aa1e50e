/*
 * Gson-mapped request naming, by its ID, the trace to stop.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class StopFirebaseTraceRequest(

  @SerializedName("traceId")
  var traceId: String
)
