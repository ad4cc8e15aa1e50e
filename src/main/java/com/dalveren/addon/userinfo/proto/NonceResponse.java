/*
 * An immutable reply to a nonce fetch holding a nullable integer error, the nonce and an error
 * message, under the JSON keys "error", "nonce" and "error_message".
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class NonceResponse extends BaseResponse2 {
  public NonceResponse(Integer error, String nonce, String errorMessage) {
    this.error = error;
    this.nonce = nonce;
    this.errorMessage = errorMessage;
  }

  /**
   * A boxed Integer, so the error can be absent (null) rather than read as 0.
   */
  @SerializedName("error")
  private final Integer error;
  @SerializedName("nonce")
  private final String nonce;
  @SerializedName("error_message")
  private final String errorMessage;

  public final Integer getError() {
    return this.error;
  }

  public final String getErrorMessage() {
    return this.errorMessage;
  }

  public final String getNonce() {
    return this.nonce;
  }
}
