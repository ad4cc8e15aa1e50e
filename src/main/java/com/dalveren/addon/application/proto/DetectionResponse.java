/*
 * Immutable boolean outcome of a detection check, serialized by Gson under the key result;
 * equality and hash depend only on that flag.
 */
package com.dalveren.addon.application.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;

public final class DetectionResponse extends BaseResponse2 {
  public DetectionResponse(boolean result) {
    this.result = result;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DetectionResponse) {
        DetectionResponse response = (DetectionResponse) other;
        if (this.result == response.result) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Maps true to 1 and false to 0, so equal responses always share a hash.
    int hash = this.result ? 1 : 0;
    return hash;
  }

  @Override
  @NotNull
  public String toString() {
    return "Mmu1at0rDetectionResponse(result=" + this.result + ')';
  }

  @SerializedName("result")
  private final boolean result;
}
