/*
 * Immutable share error with a code and message, which Gson serializes under errorCode and
 * errorMessage.
 */
package com.dalveren.addon.share.proto;

import com.google.gson.annotations.SerializedName;

public final class ShareError {
  @SerializedName("errorCode")
  private final int errorCode;

  @SerializedName("errorMessage")
  private final String errorMessage;

  /**
   * Nothing checks the message, so a null message is stored and serialized as given.
   */
  public ShareError(int code, String message) {
    super();
    this.errorCode = code;
    this.errorMessage = message;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
