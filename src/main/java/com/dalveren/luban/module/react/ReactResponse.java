/*
 * Holds a response made of an error code, a data object and an error message. The inherited toJson
 * serializes them under the JSON keys error, data and errorMessage.
 */
package com.dalveren.luban.module.react;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ReactResponse<T> extends ReactBase {
   @NotNull
   public static final Companion Companion = new Companion();
   /** The data of a failed call: an empty object. */
   @NotNull
   public static final ReactBase EMPTY_DATA = new ReactBase() {
   };
   @SerializedName("error")
   private final int errorCode;
   @SerializedName("data")
   @NotNull
   private final ReactBase data;
   @SerializedName("errorMessage")
   @NotNull
   private final String errorMessage;

   /**
    * Every field is final and set only here, so a response can't change after it is built.
    */
   public ReactResponse(int errorCode, @NotNull ReactBase data, @NotNull String errorMessage) {
      this.errorCode = errorCode;
      this.data = data;
      this.errorMessage = errorMessage;
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
