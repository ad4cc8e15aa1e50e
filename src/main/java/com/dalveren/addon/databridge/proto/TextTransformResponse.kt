/*
 * Gson-mapped transform result. frameworkVersion defaults to "1" when a caller leaves it out, and
 * both fields are private.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

internal data class TextTransformResponse(
    @SerializedName("result")
    private val result: String,

    @SerializedName("frameworkVersion")
    private val frameworkVersion: String = "1"
) : BaseResponse2()
