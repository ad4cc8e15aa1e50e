/*
 * Gson model with one nullable clipboard string, empty by default.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

data class ClipBoard(
    @SerializedName("value")
    private val value: String? = ""
)
