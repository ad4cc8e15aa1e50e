/*
 * Reply to a start call that gives the new trace's ID under the JSON key traceId.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class StartFirebaseTraceResponse(@SerializedName("traceId") val traceId: String) : BaseResponse2()
