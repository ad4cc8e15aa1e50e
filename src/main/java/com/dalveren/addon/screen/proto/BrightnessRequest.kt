/*
 * Carries the brightness from a request's JSON, compared and hashed by that value alone.
 */
package com.dalveren.addon.screen.proto

import com.google.gson.annotations.SerializedName

class BrightnessRequest {
  @SerializedName("brightness")
  var brightness: Float = 0.0f
    /**
     * Outside this class the value is read-only, so parsing must fill it, and a missing key leaves
     * 0.0.
     */
    private set

  override fun toString(): String {
    return "BrightnessRequest(" +
        "brightness=$brightness)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BrightnessRequest) return false
    if (brightness != other.brightness) return false
    return true
  }

  override fun hashCode(): Int {
    return brightness.hashCode()
  }
}
