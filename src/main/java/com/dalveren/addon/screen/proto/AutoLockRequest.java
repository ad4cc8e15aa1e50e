/*
 * Gson-filled request holding one flag under the JSON key isEnabled; equality, hash and string
 * form all depend on that flag alone.
 */
package com.dalveren.addon.screen.proto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AutoLockRequest {
  /**
   * If isEnabled is missing from the JSON, this keeps Java's default of false.
   */
  @SerializedName("isEnabled")
  private boolean enabled;

  @Override
  @NotNull
  public String toString() {
    return "AutoLockRequest(isEnabled=" + this.enabled + ')';
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AutoLockRequest)) return false;
    AutoLockRequest other = (AutoLockRequest) obj;
    return this.enabled == other.enabled;
  }

  @Override
  public int hashCode() {
    // Gives 1 for true and 0 for false, which matches equals.
    return this.enabled ? 1 : 0;
  }
}
