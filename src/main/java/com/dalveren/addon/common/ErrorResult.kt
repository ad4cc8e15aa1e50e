package com.dalveren.addon.common

import com.google.gson.annotations.SerializedName

/**
 * Bare outcome of a bridge call: 0 for success, any other value is an error code.
 */
data class ErrorResult(@SerializedName("error") val error: Int) : BaseResponse2()
