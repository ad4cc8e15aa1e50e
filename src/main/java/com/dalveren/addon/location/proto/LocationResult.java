/*
 * Gson-serialized location outcome built on BaseResponse2, with final status, latitude, longitude
 * and error fields set once in the masked constructor.
 */
package com.dalveren.addon.location.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class LocationResult extends BaseResponse2 {

  @SerializedName("status")
  private final int status;

  @SerializedName("latitude")
  private final double latitude;

  @SerializedName("longitude")
  private final double longitude;

  @SerializedName("error")
  private final int error;

  // Each set bit of defaultsMask replaces the matching argument with its default value.
  public LocationResult(int status, double latitude, double longitude, int error, int defaultsMask) {
    // The mask bits are 1 for status, 2 for latitude, 4 for longitude and 8 for error. For
    // example, mask 6 keeps status and error but forces both coordinates to 0.0.
    int resolvedStatus = (defaultsMask & 1) != 0 ? 0 : status;
    double resolvedLatitude = (defaultsMask & 2) != 0 ? 0.0 : latitude;
    double resolvedLongitude = (defaultsMask & 4) != 0 ? 0.0 : longitude;
    int resolvedError = (defaultsMask & 8) != 0 ? 0 : error;
    this.status = resolvedStatus;
    this.latitude = resolvedLatitude;
    this.longitude = resolvedLongitude;
    this.error = resolvedError;
  }

  public LocationResult() {
    // Mask 15 sets all four bits, so every argument passed here is ignored.
    this(0, 0.0, 0.0, 0, 15);
  }
}
