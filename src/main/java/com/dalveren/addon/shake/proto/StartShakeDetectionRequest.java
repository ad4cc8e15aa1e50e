/*
 * Gson-filled shake request carrying one int, sensitivity; equals, hashCode and toString are all
 * based on that one value.
 */
package com.dalveren.addon.shake.proto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class StartShakeDetectionRequest {
  /**
   * If sensitivity is missing from the JSON, it stays 0.
   */
  @SerializedName("sensitivity")
  private int sensitivity;

  @Override
  @NotNull
  public String toString() {
    return "StartShakeDetectionRequest(sensitivity=" + this.sensitivity + ')';
  }

  public final int getSensitivity() {
    return this.sensitivity;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof StartShakeDetectionRequest)) return false;
    StartShakeDetectionRequest other = (StartShakeDetectionRequest) obj;
    return this.sensitivity == other.sensitivity;
  }

  @Override
  public int hashCode() {
    // The hash is the sensitivity itself, so 5 hashes to 5 and equal requests always share a hash.
    return this.sensitivity;
  }
}
