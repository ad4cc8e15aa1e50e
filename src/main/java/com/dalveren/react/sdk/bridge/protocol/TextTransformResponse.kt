/*
 * Transform result passed as a NavigationTarget; the Gson keys "result" and "frameworkVersion"
 * match the property names, so renaming a property leaves the JSON unchanged.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigationTarget

data class TextTransformResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("frameworkVersion")
    val frameworkVersion: String
) : NavigationTarget()
