/*
 * Value type wrapping one boolean outcome, which Gson serializes under the key result. Equality,
 * hashing and the string form all come from that single field.
 */
package com.dalveren.app.react.modules.app.securitycaptcha;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;

public final class CaptchaResult extends BaseResponse2 {
   @SerializedName("result")
   private final boolean result;

   public CaptchaResult(boolean result) {
      this.result = result;
   }

   @Override
   @NotNull
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("CaptchaResult(result=");
      sb.append(this.result);
      sb.append(')');
      return sb.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof CaptchaResult) {
         CaptchaResult that = (CaptchaResult)other;
         return this.result == that.result;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      boolean value = this.result;
      // The hash is 1 for true and 0 for false, which stays consistent with equals because equals
      // compares only result.
      int hash = value ? 1 : 0;
      if (value) {
         hash = 1;
      }

      return hash;
   }
}
