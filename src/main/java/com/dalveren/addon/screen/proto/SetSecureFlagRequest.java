/*
 * Gson-filled request for the secure flag, read from the JSON key isEnabled; it behaves as a value
 * object whose equals, hashCode and toString use only that flag.
 */
package com.dalveren.addon.screen.proto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class SetSecureFlagRequest {
  /**
   * An absent key leaves the default of false.
   */
  @SerializedName("isEnabled")
  private boolean enabled;

  @Override
  @NotNull
  public String toString() {
    return "SetSecureFlagRequest(isEnabled=" + this.enabled + ')';
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof SetSecureFlagRequest)) return false;
    SetSecureFlagRequest other = (SetSecureFlagRequest) obj;
    return this.enabled == other.enabled;
  }

  @Override
  public int hashCode() {
    // Gives 1 when enabled and 0 otherwise, so equal requests share a hash.
    return this.enabled ? 1 : 0;
  }
}
