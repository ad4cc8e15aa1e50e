/*
 * Gson-mapped request naming a trace by its ID, plus a metric name and its long value.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class PutFirebaseTraceMetricRequest(

  @SerializedName("traceId")
  var traceId: String,

  @SerializedName("metricName")
  var metricName: String,

  @SerializedName("metricValue")
  var metricValue: Long = 0L
)
