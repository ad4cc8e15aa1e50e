/*
 * Carries one flag, read from the JSON key outputToSpeaker; with no constructor argument or
 * setter, only Gson's reflective field setting can make it true, and otherwise it stays false.
 */
package com.dalveren.addon.audiomanager.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;

public final class SetOutputToSpeakerRequest extends BaseResponse2 {
  @SerializedName("outputToSpeaker")
  private boolean outputToSpeaker;

  public final boolean getOutputToSpeaker() {
    return this.outputToSpeaker;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof SetOutputToSpeakerRequest)) {
      return false;
    } else {
      SetOutputToSpeakerRequest request = (SetOutputToSpeakerRequest) obj;
      // Equality and the hash below rest on that single flag, so two requests with the same value
      // compare equal.
      return this.outputToSpeaker == request.outputToSpeaker;
    }
  }

  @Override
  public int hashCode() {
    int hash = this.outputToSpeaker ? 1 : 0;
    return hash;
  }

  @Override
  @NotNull
  public String toString() {
    return "AMSetOutputToSpeakerRequest(outputToSpeaker=" + this.outputToSpeaker + ')';
  }
}
