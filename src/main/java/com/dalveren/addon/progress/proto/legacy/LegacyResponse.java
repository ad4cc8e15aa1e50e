/*
 * Response body in the legacy shape, which Gson serializes under the keys status, error,
 * errorMessage and data.
 */
package com.dalveren.addon.progress.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse;

public final class LegacyResponse extends BaseResponse {
  @SerializedName("status")
  private Integer status;

  @SerializedName("error")
  public int error;

  @SerializedName("errorMessage")
  public String errorMessage;

  @SerializedName("data")
  public Object data;

  /**
   * Gives Gson a no-argument constructor to use when reading JSON.
   */
  public LegacyResponse() {}

  /**
   * Returns the default success form: status 1 and error 0, with errorMessage and data null.
   */
  public static LegacyResponse create() {
    final LegacyResponse.Status status = new LegacyResponse.Status();
    status.status = 1;
    status.error = 0;
    return new LegacyResponse(status);
  }

  /**
   * Copies error and status from the holder and always clears errorMessage and data.
   */
  public LegacyResponse(Status status) {
    this.error = status.error;
    this.errorMessage = null;
    this.data = null;
    this.status = status.status;
  }

  public static final class Status {
    public int error;
    public Integer status;
  }
}
