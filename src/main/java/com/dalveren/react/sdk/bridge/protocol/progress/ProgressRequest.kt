/*
 * Carries an optional text value, read from the JSON key text.
 */
package com.dalveren.react.sdk.bridge.protocol.progress

import com.google.gson.annotations.SerializedName

data class ProgressRequest(
  @SerializedName("text") val text: String?
)
