/*
 * Immutable wrapper for an integer status, serialized by Gson under the key status; unlike
 * DetectionResponse in this package, it does not extend BaseResponse2.
 */
package com.dalveren.addon.application.proto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class SimpleResponse {
  public SimpleResponse(int status) {
    this.status = status;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof SimpleResponse) {
        SimpleResponse response = (SimpleResponse) other;
        if (this.status == response.status) {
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
    // The status itself is the hash, matching equals.
    return this.status;
  }

  @Override
  @NotNull
  public String toString() {
    return "SimpleResponse(status=" + this.status + ')';
  }

  @SerializedName("status")
  private final int status;
}
