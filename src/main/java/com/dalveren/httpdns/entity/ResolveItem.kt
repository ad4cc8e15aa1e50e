package com.dalveren.httpdns.entity

import com.google.gson.annotations.SerializedName

/** One host of a batch resolve request, with its stored result or null when none is stored. */
class ResolveItem(
    @SerializedName("host") val host: String,
    @SerializedName("result") val result: ResolveResult?
)
